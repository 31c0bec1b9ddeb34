/*
 * Navigation over a tree's child nodes, either listing all of them or filtering them by exact
 * text.
 */
package com.test.webtools;

import java.util.List;

public interface IWebTreeNode {
	List<WebTreeNode> getChildNodes();

	List<WebTreeNode> findChildNodesByText(String text);

	WebTreeNode findChildNodeByText(String text);
}
