/*
 * Stand-in for the AS client's configuration (the maker's own library, not served):
 * it only loads the client properties.
 */
package com.ralvalor.rcs.as.client.util;

import java.io.InputStream;
import java.util.Properties;

public class ClientConfig {
	private static final Properties PROPERTIES = new Properties();

	public static void init(InputStream in) throws Exception {
		PROPERTIES.load(in);
	}
}
