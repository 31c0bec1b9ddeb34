/*
 * Element operations layered on IWebParent lookups: clicking, typing text or a file, reading text,
 * and reaching the underlying Selenium WebElement.
 */
package com.test.webtools;

import java.io.File;

import org.openqa.selenium.WebElement;

public interface IWebElementEx extends IWebParent {
	void click();

	void input(String text);

	void input(File file);

	String getText();

	WebElement _element();
}
