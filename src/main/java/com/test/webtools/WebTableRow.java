/*
 * Wraps one table row and lists its direct td cells as WebElementEx objects, each built from the
 * ./td locator and its position.
 */
package com.test.webtools;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;

public class WebTableRow extends WebElementEx{

	public WebTableRow(IWebFrame frame, IWebParent parent, By by, int index) {
		super(frame, parent, by, index);
	}
	
	public List<WebElementEx> td() {
		By by = By.xpath("./td");
		List<WebElement> list = this._element().findElements(by.by());

		List<WebElementEx> ret = new ArrayList<WebElementEx>();

		for (int i = 0; i < list.size(); i++) {
			// Each cell is given this row, the shared ./td locator and its index i, not the live
			// WebElement found above.
			ret.add(new WebElementEx(this.frame, this, by, i));
		}
		return ret;
	}
	
	public WebElementEx td(int index) {
		try {
			// Returns null for an out-of-range index; the cells are listed again each time.
			return this.td().get(index);
		} catch (Exception e) {
			return null;
		}
	}
}
