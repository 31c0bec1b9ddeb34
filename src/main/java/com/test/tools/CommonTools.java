/*
 * Static helpers that build a MySQL JDBC URL on port 3306 and decode bytes as UTF-8.
 */
package com.test.tools;

import java.nio.charset.StandardCharsets;

public class CommonTools {

	public static String jdbc(String ip, String db) {
		return String.format("jdbc:mysql://%s:3306/%s", ip, db);
	}

	public static String encodeString(byte[] bs) {
		return new String(bs, StandardCharsets.UTF_8);
	}
}
