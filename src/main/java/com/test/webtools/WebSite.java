/*
 * Root frame of the page: each constructor starts an Internet Explorer driver with a 10-second
 * implicit wait and opens the URL, and _enter switches back to the default content. main drives a
 * login, menu, tree, file-upload and close-dialog flow, and then always waits before quitting the
 * driver.
 */
package com.test.webtools;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.ie.InternetExplorerDriver;

public class WebSite extends WebFrame {
	public static String IE_DRIVER_PATH = "res/bin/IEDriverServer.exe";

	public WebSite(String url) {
		super(null, null, null, 0);
		// The IE driver path property must be set before InternetExplorerDriver is constructed,
		// because the driver reads it on startup.
		System.setProperty("webdriver.ie.driver", IE_DRIVER_PATH);
		driver = new InternetExplorerDriver();
		// Every later element lookup polls for up to 10 seconds before it fails.
		driver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);
		driver.get(url);
		
	}

	public WebSite(String url, String driverPath) {
		super(null, null, null, 0);
		System.setProperty("webdriver.ie.driver", driverPath);
		driver = new InternetExplorerDriver();
		driver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);
		driver.get(url);
	}

	public void quit() {
		driver.quit();
	}

	// implements IWebFrame
	@Override
	public void _enter() {
		driver.switchTo().defaultContent();
	}

	public static void main(String[] args) throws Exception {
		WebSite site = null;
		try {
			// Uses the first argument as the URL when one is given, otherwise the built-in
			// address.
			site = new WebSite(args.length > 0 ? args[0] : "http://app.example:8080/app/");
			// 登陆
			site.findElement(By.id("userName")).input("tester");
			site.findElement(By.name("password")).input("<password>");
			site.findElement(By.id("loginButton")).click();
			
			WebFrame leftFrame = site.findFrame(By.id("leftFrame"));

			// 导航菜单
			leftFrame.findElement(By.linkText("人员信息")).click();

			// 树形点击
			WebFrame rightFrame = site.findFrame(By.id("rightFrame"));

			WebTree tree = rightFrame.findTree(By.id("tree"));

			WebTreeNode root = tree.getRootNode();

			// Clicks the root's first child's first child; an empty level throws, and the outer
			// catch handles it.
			root.getChildNodes().get(0).getChildNodes().get(0).click();

			// 菜单点击
			rightFrame.findElement(By.id("export")).click();

			WebFrame exportDialog = site.findFrame(By.name("exportDialog"));

			exportDialog.findElement(By.name("file")).input(new File("personTemplate.xls"));

			// The submit button is searched for from the site, not from the dialog frame.
			WebElementEx submit = site.findElement(By.xpath(".//input[@type='button']"));

			submit.click();

			List<WebElementEx> finishButtons = site.findElements(By.xpath(".//a[@class='ui_close']"));

			for (WebElementEx finishButton : finishButtons) {
				try {
					finishButton.click();
				} catch (Exception e) {
					// A failed close is ignored so that the remaining buttons are still clicked.
					;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Pauses even after a failure, then quits only if the constructor got far enough to
			// assign site.
			Thread.sleep(10000);
			if (site != null) {
				site.quit();
			}
		}
	}

}
