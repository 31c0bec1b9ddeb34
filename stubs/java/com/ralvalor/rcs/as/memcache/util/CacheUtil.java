/*
 * Stand-in for the AS client's cache access (the maker's own library, not served):
 * keeps values in memcached under "prefix_key", through xmemcached.
 */
package com.ralvalor.rcs.as.memcache.util;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

public class CacheUtil {
	private final String server;

	CacheUtil(String server) {
		this.server = server;
	}

	private MemcachedClient connect() throws Exception {
		return new XMemcachedClientBuilder(AddrUtil.getAddresses(server)).build();
	}

	public void setCache(String prefix, String key, Object value) throws Exception {
		MemcachedClient client = connect();
		try {
			client.set(prefix + "_" + key, 0, value);
		} finally {
			client.shutdown();
		}
	}

	public void delete(String prefix, String key) throws Exception {
		MemcachedClient client = connect();
		try {
			client.delete(prefix + "_" + key);
		} finally {
			client.shutdown();
		}
	}
}
