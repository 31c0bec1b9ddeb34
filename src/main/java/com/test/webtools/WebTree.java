/*
 * Wraps the tree's container element and reaches its li items as WebTreeNode objects built from a
 * locator and a position. getChildNodes uses .//li and so returns li items at every depth, while
 * getRootNode takes only the first direct li. Text searches compare each node's link text exactly,
 * and the single-result lookup returns null when nothing matches.
 */
package com.test.webtools;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;

public class WebTree extends WebElementEx implements IWebTreeNode {
	public WebTree(IWebFrame frame, IWebParent parent, By by, int index) {
		super(frame, parent, by, index);
	}

	@Override
	public List<WebTreeNode> getChildNodes() {
		// .//li also matches nested items, so a root item with two children yields three nodes in
		// document order.
		By by = By.xpath(".//li");
		List<WebElement> list = this._element().findElements(by.by());

		ArrayList<WebTreeNode> ret = new ArrayList<WebTreeNode>();

		for (int i = 0; i < list.size(); i++) {
			ret.add(new WebTreeNode(this.frame, this, by, i));
		}

		return ret;
	}

	public WebTreeNode getRootNode() {
		try {
			By by = By.xpath("./li");
			// throws when the tree has no root item
			_element().findElements(by.by()).get(0);
			// The node is built from the ./li locator at index 0, so it resolves to the first
			// direct item.
			return new WebTreeNode(this.frame, this, by, 0);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public List<WebTreeNode> findChildNodesByText(String text) {
		List<WebTreeNode> ret = new ArrayList<WebTreeNode>();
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
			return this.findChildNodesByText(text).get(0);
		} catch (Exception e) {
			return null;
		}
	}
}
