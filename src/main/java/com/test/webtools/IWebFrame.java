/*
 * A frame that can locate nested frames, trees and tables, and switch the driver into itself
 * through _enter.
 */
package com.test.webtools;

public interface IWebFrame extends IWebParent {
	WebFrame findFrame(By by);

	WebTree findTree(By by);

	WebTable findTable(By by);

	void _enter();

}
