/*
 * Stand-in for the AS client's cache configuration (the maker's own library, not served):
 * reads the memcached server ("host:port") from the property memcached.server.
 */
package com.ralvalor.rcs.as.memcache.util;

import java.io.InputStream;
import java.util.Properties;

public class CacheConfig {
	private static final CacheConfig INSTANCE = new CacheConfig();

	private String server = null;

	public static CacheConfig getInstance() {
		return INSTANCE;
	}

	public void init(InputStream in) throws Exception {
		Properties properties = new Properties();
		properties.load(in);
		server = properties.getProperty("memcached.server");
	}

	String getServer() {
		return server;
	}
}
