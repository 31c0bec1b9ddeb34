/*
 * Wraps an xmemcached client bound to the single host:port given at construction. build runs once
 * in the constructor, and flushAll and getAllKeys address that same server again by its ip and
 * port. main prints every key and its value, then shuts the client down. close must come last,
 * since the client is never rebuilt.
 */
package com.test.tools;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import net.rubyeye.xmemcached.KeyIterator;
import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.MemcachedClientBuilder;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

public class Memcached {

	private MemcachedClient client = null;
	private String ip = null;
	private int port = 0;

	public Memcached(String ip, int port) throws Exception {
		this.ip = ip;
		this.port = port;
		this.client = build();
	}

	private MemcachedClient build() throws Exception {
		String url = String.format("%s:%d", ip, port);
		MemcachedClientBuilder builder = new XMemcachedClientBuilder(AddrUtil.getAddresses(url));
		return builder.build();
	}
	
	public void flushAll() throws Exception {
		String url = String.format("%s:%d", ip, port);
		client.flushAll(url);
	}

	public String get(String key) throws Exception {
		return client.get(key);
	}
	
	public void set(String key, String value) throws Exception {
		// Expiry 0 is passed, which memcached treats as no expiry.
		client.set(key, 0, value);
	}

	public ArrayList<String> getAllKeys() throws Exception {
		ArrayList<String> list = new ArrayList<String>();
		// Key iteration is per server, so it needs the same address the client was built with.
		KeyIterator iter = client.getKeyIterator(new InetSocketAddress(ip, port));
		while (iter.hasNext()) {
			list.add(iter.next());
		}
		return list;
	}

	public void close() throws Exception {
		client.shutdown();
	}

	public static void main(String[] args) throws Exception {

		// When arguments are given, both host and port must be present, and args[1] must parse as
		// an int.
		Memcached memcached = args.length > 0 ? new Memcached(args[0], Integer.parseInt(args[1])) : new Memcached("10.10.12.41", 11222);
		for (String key : memcached.getAllKeys()) {
			System.out.println(key);
			System.out.println(memcached.get(key));
		}
		memcached.close();
	}
}
