/*
 * Checks the Memcached wrapper against a local server on 11211. set and get keep a Chinese value,
 * getAllKeys lists its key, main prints each key and value on separate lines, and flushAll empties
 * the cache.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MemcachedTest {

	@Test
	public void valuesAreSetListedAndFlushed() throws Exception {
		Memcached memcached = new Memcached("127.0.0.1", 11211);
		// Flushing first clears keys left by earlier runs.
		memcached.flushAll();
		memcached.set("tools_key", "中文值");
		assertEquals("中文值", memcached.get("tools_key"));
		assertTrue(memcached.getAllKeys().contains("tools_key"));

		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			Memcached.main(new String[] { "127.0.0.1", "11211" });
		} finally {
			System.setOut(out);
		}
		assertTrue(buffer.toString("UTF-8").contains("tools_key\n中文值\n"));

		memcached.flushAll();
		assertNull(memcached.get("tools_key"));
		memcached.close();
	}
}
