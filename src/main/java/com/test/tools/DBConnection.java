/*
 * Wraps one JDBC connection. It opens in the constructor, and getConnection reopens it whenever it
 * is missing or no longer valid.
 */
package com.test.tools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

class DBConnection {
	private Connection conn = null;
	private String jdbc = null;
	private String username = null;
	private String password = null;
	private String driver = null;
	
	public DBConnection(String jdbc, String username, String password, String driver) throws Exception {
		this.jdbc = jdbc;
		this.username = username;
		this.password = password;
		this.driver = driver;
		
		init();
	}
	
	public void close() throws Exception {
		conn.close();
		conn = null;
	}
	
	private void init() throws ClassNotFoundException, SQLException {
		Class.forName(driver);
		conn = DriverManager.getConnection(jdbc, username, password);
	}
	
	public Connection getConnection() throws ClassNotFoundException, SQLException {
		// A timeout of 0 makes isValid wait with no time limit. After close() sets conn to null,
		// this check fails and a fresh connection is opened.
		if(conn != null && conn.isValid(0)) {
			return conn;
		}
		
		System.out.println("数据库连接无效");
		try {
			// Errors from closing a dead connection are ignored so that the reopen still runs.
			if(conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
		}
		System.out.println("数据库连接关闭");
		
		try {
			init();
			System.out.println("数据库连接打开");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			// Both failure kinds are printed and rethrown, and conn is not replaced.
			throw e1;
		} catch (SQLException e1) {
			System.out.println("数据库连接打开失败");
			e1.printStackTrace();
			throw e1;
		}
		
		return conn;
	}
}
