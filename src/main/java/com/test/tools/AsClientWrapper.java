/*
 * Simulates a login or logout by writing or removing a ticket entry in the AS cache directly. Each
 * call first loads the cache and client settings from the two file paths it is given.
 */
package com.test.tools;

import com.test.stub.StubConfig;
import com.ralvalor.rcs.as.client.util.ClientConfig;
import com.ralvalor.rcs.as.memcache.bean.CacheLoginBean;
import com.ralvalor.rcs.as.memcache.util.CacheConfig;
import com.ralvalor.rcs.as.memcache.util.CacheFactory;

import java.io.FileInputStream;

public class AsClientWrapper {
	private static String PREFIX = "AS_TICKET_LOGIN";
	/**
	 * One hour in milliseconds, added to the current time to set the ticket's expiry.
	 */
	private static int TIMEOUT = 3600 * 1000;
	
	public static void login(String ticket, String ecCode, String userid, String ascachePath, String asclientPath) throws Exception {
		CacheConfig.getInstance().init(new FileInputStream(ascachePath));
		ClientConfig.init(new FileInputStream(asclientPath));
		
		CacheLoginBean loginBean = new CacheLoginBean();
		loginBean.setEcCode(ecCode);
		loginBean.setTicket(ticket);
		loginBean.setTicketPeriod(System.currentTimeMillis() + TIMEOUT);
		loginBean.setUserIdentify(userid);
		
		// Cache write failures are swallowed, so login returns normally even if nothing was
		// stored. Failures while loading the config files above still propagate.
		try {
			CacheFactory.getCacheUtil().setCache(PREFIX, ticket, loginBean);
		} catch(Exception e) {
		}
	}
	
	public static void login(String ticket, String ascachePath, String asclientPath) throws Exception {
		// Uses the default enterprise code from StubConfig and the user id "1".
		login(ticket, StubConfig.C_EC_CODE, "1", ascachePath, asclientPath);
	}
	
	public static void logout(String ticket, String ascachePath, String asclientPath) throws Exception {
		CacheConfig.getInstance().init(new FileInputStream(ascachePath));
		ClientConfig.init(new FileInputStream(asclientPath));
		
		try {
			// Removes the entry under the same prefix and ticket key that login wrote; failures
			// are ignored.
			CacheFactory.getCacheUtil().delete(PREFIX, ticket);
		} catch (Exception e) {
		}
	}
}
