/*
 * Points the inherited proxy operations at the t_sc table.
 */
package com.test.proxy;

public class ScProxy extends ProxyBase {
	public ScProxy(String ip) throws Exception {
		super(ip);
	}
	
	@Override
	public String getTableName() {
		return "t_sc";
	}
}
