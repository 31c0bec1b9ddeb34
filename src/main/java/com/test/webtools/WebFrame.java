/*
 * Represents a frame located inside an outer frame. Before any lookup it switches the shared
 * driver into this frame by first entering the outer frame, recursively. Searches run in the
 * driver's current context, so element wrappers created here keep this frame and re-enter it
 * before every action.
 */
package com.test.webtools;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class WebFrame implements IWebFrame {
	protected WebDriver driver = null;
	protected IWebFrame frame = null;
	protected By by = null;
	protected int index = 0;

	WebFrame(WebDriver driver, IWebFrame frame, By by, int index) {
		this.frame = frame;
		this.driver = driver;
		this.by = by;
		this.index = index;
	}

	// implements IWebParent
	@Override
	public WebElementEx findElement(By by) {
		try {
			return this.findElements(by).get(0);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public List<WebElementEx> findElements(By by) {
		_enter();
		List<WebElementEx> ret = new ArrayList<WebElementEx>();
		try {
			List<WebElement> list = this._findElements(by);
			for (int i = 0; i < list.size(); i++) {
				ret.add(new WebElementEx(this, this, by, i));
			}
			return ret;
		} catch (Exception e) {
			System.out.println("路径查找错误: " + by.by().toString());
		}
		return ret;
	}

	@Override
	public void _enter() {
		frame._enter();
		// The outer frame is entered first so its lookup runs in the right context; the first
		// match is the frame switched into.
		WebElement thisElement = frame._findElements(this.by).get(0);
		driver.switchTo().frame(thisElement);
	}

	@Override
	public List<WebElement> _findElements(By by) {
		// Searches the whole current driver context, which is this frame only after _enter has
		// run.
		return driver.findElements(by.by());
	}

	// implements IWebFrame
	@Override
	public WebFrame findFrame(By by) {
		// A frame, tree or table is returned only when at least one match exists at call time;
		// otherwise the result is null.
		if (this.findElement(by) != null) {
			return new WebFrame(driver, this, by, 0);
		}
		return null;
	}

	@Override
	public WebTree findTree(By by) {
		if (this.findElement(by) != null) {
			return new WebTree(this, this, by, 0);
		}
		return null;
	}

	@Override
	public WebTable findTable(By by) {
		if (this.findElement(by) != null) {
			return new WebTable(this, this, by, 0);
		}
		return null;
	}

}
