/*
 * Lookup shared by frames and elements: _findElements returns raw Selenium elements, while the
 * other two methods return WebElementEx wrappers.
 */
package com.test.webtools;

import java.util.List;

import org.openqa.selenium.WebElement;

public interface IWebParent {
	List<WebElement> _findElements(By by);

	WebElementEx findElement(By by);

	List<WebElementEx> findElements(By by);
}
