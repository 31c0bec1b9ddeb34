/*
 * Stand-in for the AS client's cache factory (the maker's own library, not served):
 * hands out a CacheUtil on the memcached server that CacheConfig names.
 */
package com.ralvalor.rcs.as.memcache.util;

public class CacheFactory {
	public static CacheUtil getCacheUtil() {
		return new CacheUtil(CacheConfig.getInstance().getServer());
	}
}
