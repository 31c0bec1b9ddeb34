/*
 * Checks that proxies hand over rows added to tables of the database named stub. ScProxy gives
 * each new t_sc row's data as text or parsed JSON, oldest first. PnProxy gives a whole
 * t_offline_message row as JSON. Both give null once nothing newer arrives.
 */
package com.test.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.test.tools.DBObjectFactory;

public class ProxyTest {

	@Test
	public void scProxyReceivesRowsOldestFirstThenNull() throws Exception {
		DBObjectFactory stub = new DBObjectFactory("127.0.0.1", "stub", "root", "0");
		// This row is inserted before the proxy is built, and the assertions below show it is
		// never delivered.
		stub.execute("insert into t_sc(data) values('left over')");
		ScProxy proxy = new ScProxy("127.0.0.1");
		stub.execute("insert into t_sc(data) values('{\"n\":1}'), ('second')");

		assertEquals("1", proxy.recvJsonObject(1000).get("n").toString());
		assertEquals("second", proxy.recv(1000));
		assertNull(proxy.recv(300));
		assertNull(proxy.recvJsonObject(300));
		proxy.close();
		stub.close();
	}

	@Test
	public void pnProxyReceivesTheWholeRow() throws Exception {
		PnProxy proxy = new PnProxy("127.0.0.1");
		DBObjectFactory stub = new DBObjectFactory("127.0.0.1", "stub", "root", "0");
		stub.execute("insert into t_offline_message(message) values('你好')");

		assertEquals("{\"message\":\"你好\",\"n_id\":1}", proxy.recvAsJsonObject(1000).toJsonString());
		assertNull(proxy.recvAsJsonObject(300));
		proxy.close();
		stub.close();
	}
}
