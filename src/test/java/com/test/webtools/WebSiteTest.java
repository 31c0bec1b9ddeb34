/*
 * Drives a local HTML page through WebSite, opened as a file URI. Typing and clicking update the
 * page, frames are found by id, and a tree is walked by node text. Table rows are found by cell
 * text, and a missing element or row gives null.
 */
package com.test.webtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

public class WebSiteTest {

	@Test
	public void pagesFramesTreesAndTablesAreDriven() throws Exception {
		WebSite site = new WebSite(new File("stubs/webapp/index.html").toURI().toString());
		try {
			site.findElement(By.id("userName")).input("tester");
			site.findElement(By.id("loginButton")).click();
			assertEquals("Welcome, tester", site.findElement(By.id("greeting")).getText());

			WebFrame leftFrame = site.findFrame(By.id("leftFrame"));
			WebFrame rightFrame = site.findFrame(By.id("rightFrame"));
			WebTree tree = rightFrame.findTree(By.id("tree"));
			WebTreeNode root = tree.getRootNode();
			assertEquals("Company", root.getText());
			assertEquals("Lab", tree.findChildNodeByText("Lab").getText());
			// Clicking the second child of Sales is expected to show South in the right frame and
			// a 人员信息 link in the left one.
			root.findChildNodeByText("Sales").getChildNodes().get(1).click();
			assertEquals("人员信息", leftFrame.findElement(By.linkText("人员信息")).getText());
			assertEquals("South", rightFrame.findElement(By.id("chosen")).getText());

			WebTable table = rightFrame.findTable(By.id("people"));
			assertEquals(2, table.tr().size());
			assertEquals("Research", table.findTrByText("Bob", 0).td(1).getText());
			assertNull(table.findTrByText("Nobody", 0));
			assertNull(site.findElement(By.id("missing")));
		} finally {
			site.quit();
		}
	}
}
