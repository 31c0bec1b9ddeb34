/*
 * Wraps a Selenium locator so that callers can make one only through the four static factories;
 * by() hands the wrapped locator back to Selenium calls.
 */
package com.test.webtools;

public class By {
	private org.openqa.selenium.By by = null;

	private By(org.openqa.selenium.By by) {
		this.by = by;
	}

	public static By id(String id) {
		return new By(org.openqa.selenium.By.id(id));
	}

	public static By name(String name) {
		return new By(org.openqa.selenium.By.name(name));
	}

	public static By linkText(String linkText) {
		return new By(org.openqa.selenium.By.linkText(linkText));
	}

	public static By xpath(String xpath) {
		return new By(org.openqa.selenium.By.xpath(xpath));
	}

	public org.openqa.selenium.By by() {
		return by;
	}
}
