/*
 * Stand-in for Selenium's Internet Explorer driver, which runs only on Windows:
 * HtmlUnit with JavaScript on.
 */
package org.openqa.selenium.ie;

import org.openqa.selenium.htmlunit.HtmlUnitDriver;

public class InternetExplorerDriver extends HtmlUnitDriver {
	public InternetExplorerDriver() {
		super(true);
	}
}
