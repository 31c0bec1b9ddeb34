/*
 * Wraps a page element as a locator path (frame, parent, locator and position) rather than as a
 * held Selenium element. Every action re-enters the frame and looks the element up again through
 * the parent chain. Child searches return more such wrappers, one per current match index.
 */
package com.test.webtools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;

public class WebElementEx implements IWebElementEx {
	protected IWebFrame frame = null;
	protected IWebParent parent = null;
	protected By by = null;
	protected int index = 0;

	WebElementEx(IWebFrame frame, IWebParent parent, By by, int index) {
		this.frame = frame;
		this.parent = parent;
		this.by = by;
		this.index = index;
	}

	// implements IWebElementEx
	@Override
	public void click() {
		this._element().click();
	}

	@Override
	public void input(String text) {
		// Clears, clicks and then types, and each step fetches the element afresh.
		this._element().clear();
		this._element().click();
		this._element().sendKeys(text);
	}

	@Override
	public void input(File file) {
		this._element().sendKeys(file.getAbsoluteFile().toString());
	}

	@Override
	public String getText() {
		return this._element().getText();
	}

	// implements IWebParent
	@Override
	public final WebElementEx findElement(By by) {
		try {
			// An empty match list makes get(0) throw, which is caught and returned as null.
			return this.findElements(by).get(0);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public final List<WebElementEx> findElements(By by) {
		frame._enter();
		List<WebElementEx> ret = new ArrayList<WebElementEx>();
		try {
			List<WebElement> list = this._findElements(by);
			for (int i = 0; i < list.size(); i++) {
				ret.add(new WebElementEx(frame, this, by, i));
			}
			return ret;
		} catch (Exception e) {
			// A lookup failure leaves the list empty instead of throwing.
			;
		}
		return ret;
	}

	@Override
	public WebElement _element() {
		frame._enter();
		// The element is resolved by position on every call, so if the parent's matches change
		// between calls, the same index can point at a different element or throw.
		WebElement thisElement = parent._findElements(by).get(index);
		return thisElement;
	}

	@Override
	public List<WebElement> _findElements(By by) {
		WebElement thisElement = parent._findElements(this.by).get(index);
		return thisElement.findElements(by.by());
	}
}
