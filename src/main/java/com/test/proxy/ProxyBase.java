/*
 * Receives messages that arrive as rows of a stub database table, oldest first by id. The
 * constructor connects and empties the subclass's table, recv polls for the lowest-id row, returns
 * its data column and deletes that row, and close releases the connection.
 */
package com.test.proxy;

import com.test.stub.StubConfig;
import com.test.tools.CommonTools;
import com.test.tools.DBObject;
import com.test.tools.DBObjectFactory;
import com.test.tools.JsonObject;

import java.util.ArrayList;

public abstract class ProxyBase {
	protected DBObjectFactory factory = null;
	protected static int SLEEP_CYCLE = 100;
	
	public abstract String getTableName();
	
	public ProxyBase(String ip) throws Exception {
		factory = new DBObjectFactory(CommonTools.jdbc(ip, StubConfig.STUB_DB), StubConfig.STUB_DBUSR, StubConfig.STUB_DBPWD);
		init();
	}
	
	public void init() throws Exception {
		factory.truncateTable(getTableName());
	}
	
	/**
	 * Timeout is in milliseconds, with 0 meaning Integer.MAX_VALUE; the pause grows by SLEEP_CYCLE
	 * after each empty poll (100, 200, 300 ms and so on), and null is returned if no row appears
	 * before the deadline.
	 */
	public String recv(int timeout) throws Exception {
		if(timeout == 0) {
			timeout = Integer.MAX_VALUE;
		}
		
		int wait = 0;
		long now = System.currentTimeMillis();
		long until = now + timeout;
		String ret = null;
		
		while(now < until) {
			ArrayList<DBObject> objList = factory.select(getTableName(), "order by id asc limit 1");
			if(objList.size() != 0) {
				ret = objList.get(0).get("data").toString();
				objList.get(0).delete();
				break;
			}
			// poll with a growing pause between attempts
			wait += SLEEP_CYCLE;
			Thread.sleep(wait);
			now = System.currentTimeMillis();
		}
		
		return ret;
	}
	
	public JsonObject recvJsonObject(int timeout) throws Exception {
		return JsonObject.toJsonObject(recv(timeout));
	}
	
	public void close() throws Exception {
		factory.close();
	}
}
