/*
 * Points the inherited proxy operations at the t_test_r table.
 */
package com.test.proxy;

public class TestRmiProxy extends ProxyBase {
	public TestRmiProxy(String ip) throws Exception {
		super(ip);
	}
	
	@Override
	public String getTableName() {
		return "t_test_r";
	}
}
