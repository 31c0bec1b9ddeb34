/*
 * Wraps one li of the tree: its children are the li items under its direct ul, its text and click
 * go to its direct a link, and fold clicks its direct span. Searching by text compares only the
 * link label, not the text of nested items.
 */
package com.test.webtools;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;

public class WebTreeNode extends WebElementEx implements IWebTreeNode {

	public WebTreeNode(IWebFrame frame, IWebParent parent, By by, int index) {
		super(frame, parent, by, index);
	}

	@Override
	public List<WebTreeNode> getChildNodes() {
		// Only direct children of the nested ul are matched, unlike the .//li used by WebTree, so
		// grandchildren are not included.
		By by = By.xpath("./ul/li");
		List<WebElement> list = this._element().findElements(by.by());

		ArrayList<WebTreeNode> ret = new ArrayList<WebTreeNode>();

		for (int i = 0; i < list.size(); i++) {
			ret.add(new WebTreeNode(this.frame, this, by, i));
		}

		return ret;
	}

	@Override
	public List<WebTreeNode> findChildNodesByText(String text) {
		ArrayList<WebTreeNode> ret = new ArrayList<WebTreeNode>();
		for (WebTreeNode node : this.getChildNodes()) {
			if (node.getText().equals(text)) {
				ret.add(node);
			}
		}
		return ret;
	}

	@Override
	public WebTreeNode findChildNodeByText(String text) {
		try {
			// Returns null when no child's link text equals text.
			return this.findChildNodesByText(text).get(0);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getText() {
		// Reads the li's own a link, so the text of nested child items is not included; if the li
		// has no direct a, findElement throws.
		WebElement target = this._element().findElement(By.xpath("./a").by());
		return target.getText();
	}

	@Override
	public void click() {
		WebElement target = this._element().findElement(By.xpath("./a").by());
		target.click();
	}

	public void fold() {
		// Clicks the li's direct span rather than its link, and throws if the li has no such span.
		WebElement target = this._element().findElement(By.xpath("./span").by());
		target.click();
	}

}
