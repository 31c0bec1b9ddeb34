/*
 * Treats the t_offline_message table as a queue. recv polls for the oldest row, returns it as JSON
 * and deletes it. recvAsJsonObject parses that string.
 */
package com.test.proxy;

import com.test.tools.DBObject;
import com.test.tools.JsonObject;

import java.util.ArrayList;

public class PnProxy extends ProxyBase {
	public PnProxy(String ip) throws Exception {
		super(ip);
	}
	
	@Override
	public String getTableName() {
		return "t_offline_message";
	}
	
	@Override
	public String recv(int timeout) throws Exception {
		// A timeout of zero means wait about Integer.MAX_VALUE milliseconds; until is a long, so
		// the sum cannot overflow.
		if(timeout == 0) {
			timeout = Integer.MAX_VALUE;
		}
		
		int wait = 0;
		long now = System.currentTimeMillis();
		long until = now + timeout;
		String ret = null;
		
		while(now < until) {
			ArrayList<DBObject> objList = factory.select(getTableName(), "order by n_id asc limit 1");
			if(objList.size() != 0) {
				ret = objList.get(0).toJsonString();
				objList.get(0).delete();
				break;
			}
			// The sleep grows linearly: with a cycle c the sleeps are c, 2c, 3c, so the last one
			// can run past until.
			wait += SLEEP_CYCLE;
			Thread.sleep(wait);
			now = System.currentTimeMillis();
		}
		
		return ret;
	}
	
	public JsonObject recvAsJsonObject(int timeout) throws Exception {
		String retStr = recv(timeout);
		// Null means no row arrived before the deadline.
		if(retStr == null) {
			return null;
		}
		
		return JsonObject.toJsonObject(retStr);
	}
}
