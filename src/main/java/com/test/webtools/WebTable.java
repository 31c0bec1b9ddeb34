/*
 * Wraps an HTML table and exposes its tbody rows after the first as WebTableRow objects, each
 * built from the shared row XPath and its position. It can also find rows whose cell in a given
 * column has exactly the given text.
 */
package com.test.webtools;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;

public class WebTable extends WebElementEx{

	public WebTable(IWebFrame frame, IWebParent parent, By by, int index) {
		super(frame, parent, by, index);
	}
	
	public List<WebTableRow> tr() {
		// position()>1 skips the first tbody row, so a tbody with 5 tr elements yields 4 rows, and
		// index 0 is the second tr.
		By by = By.xpath("./tbody/tr[position()>1]");
		List<WebElement> list = this._element().findElements(by.by());

		List<WebTableRow> ret = new ArrayList<WebTableRow>();

		for (int i = 0; i < list.size(); i++) {
			ret.add(new WebTableRow(this.frame, this, by, i));
		}
		
		return ret;
	}

	public WebTableRow tr(int index) {
		try {
			// The rows are listed again on every call; an out-of-range index returns null instead
			// of throwing.
			return this.tr().get(index);
		} catch (Exception e) {
			return null;
		}
	}

	public List<WebTableRow> findTrsByText(String text, int column) {
		List<WebTableRow> rows = this.tr();

		List<WebTableRow> ret = new ArrayList<WebTableRow>();
		for (WebTableRow row : rows) {
			// column is a zero-based index into td(); a row with too few cells throws, and the
			// exception leaves this method.
			if (row.td().get(column).getText().equals(text)) {
				ret.add(row);
			}
		}
		return ret;
	}

	public WebTableRow findTrByText(String text, int column) {
		try {
			// Returns null when no row matches or when the lookup throws.
			return this.findTrsByText(text, column).get(0);
		} catch (Exception e) {
			return null;
		}
	}
}
