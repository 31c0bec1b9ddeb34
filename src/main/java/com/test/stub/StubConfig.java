/*
 * Shared stub settings: database name and login, the stub and RMI ports, a list of phone numbers
 * to treat as invalid, and two enterprise codes.
 */
package com.test.stub;

public class StubConfig {
	public static final String STUB_DB = "stub";
	public static final String STUB_DBUSR = "root";
	public static final String STUB_DBPWD = "0";
	public static final int SC_STUB_PORT = 30000;
	public static final int RMI_PORT = 40000;
	
	public static String[] INVALID_PHONE_NO = {
		"19000000000", "19000000001", "19000000002", "19000000003", 
		"19000000004", "19000000005", "19000000006", "19000000007",
	};
	
	public static String C_EC_CODE = "acme";
	public static String C_EC_CODE1 = "acme001";
}
