/*
 * Opens a MySQL JDBC connection and builds DBObject rows on it, sharing that one connection with
 * every object it returns. Primary-key columns are read from database metadata once per table and
 * cached, so objects from create and select can run update and delete. Other methods run raw SQL,
 * load SQL scripts and CSV files, and truncate or drop the tables of the connection's catalog.
 */
package com.test.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DBObjectFactory {
	private DBConnection conn = null;
	private String driver = "com.mysql.jdbc.Driver";
	
	/**
	 * Maps each table name to its primary-key columns; the same set instance is handed to every
	 * DBObject of that table.
	 */
	private Map<String, HashSet<String>> tablePkeyMap = new HashMap<String, HashSet<String>>();
	
	
	public DBObjectFactory(String jdbc, String username, String password)
			throws Exception {
		conn = new DBConnection(jdbc, username, password, driver);
	}
	
	public DBObjectFactory(String ip, String db, String username, String password) throws Exception {
		String jdbc = CommonTools.jdbc(ip, db);
		conn = new DBConnection(jdbc, username, password, driver);
	}
	
	public DBObject create(String table) throws Exception {
		HashSet<String> pkey = getTablePkey(table);
		return new DBObject(conn, table, pkey);
	}
	
	/**
	 * An empty set is cached as well, for tables without a primary key, so metadata is queried
	 * only once per table name.
	 */
	private HashSet<String> getTablePkey(String table) throws Exception {
		HashSet<String> ret = tablePkeyMap.get(table);
		if(ret == null) {
			ret = new HashSet<String>();
			DatabaseMetaData dbMetaData = conn.getConnection().getMetaData();
			ResultSet primaryKeyResultSet = dbMetaData.getPrimaryKeys(conn
					.getConnection().getCatalog(), null, table);
			while (primaryKeyResultSet.next()) {
				String primaryKeyColumnName = primaryKeyResultSet
						.getString("COLUMN_NAME");
				ret.add(primaryKeyColumnName);
			}
			primaryKeyResultSet.close();
			tablePkeyMap.put(table, ret);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * cond is appended verbatim after the table name, for example order by id asc limit 1. Each
	 * column is read by the name the result metadata reports, and each row becomes a DBObject
	 * sharing the cached key set.
	 */
	public ArrayList<DBObject> select(String table, String cond) throws Exception {
		HashSet<String> pkey = getTablePkey(table);
		
		ArrayList<DBObject> list = new ArrayList<DBObject>();
		
		String sql = String.format("select * from %s %s", table, cond);
		System.out.println(sql);
		PreparedStatement stmt = conn.getConnection().prepareStatement(sql);
		ResultSet rs = stmt.executeQuery();
		
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();
		
		while(rs.next()) {
			DBObject obj = new DBObject(conn, table, pkey);
			
			for(int i = 0; i < columnCount; i++) {
				String column = rsmd.getColumnName(i + 1);
				Object value = rs.getObject(column);
				
				obj.get(column).set(value);
			}
			
			list.add(obj);
		}

		rs.close();
		stmt.close();
		
		return list;
	}
	
	public ArrayList<DBObject> select(String table) throws Exception {
		return select(table, "");
	}
	
	public void execute(String sql) throws Exception {
		Statement stmt = conn.getConnection().createStatement();
		stmt.execute(sql);
		stmt.close();
	}
	
	/**
	 * Statements are assembled line by line: a line ending in the current terminator closes the
	 * buffered statement, which runs with the terminator's last occurrence cut off. Any non-blank
	 * text left at end of file runs as a final statement.
	 */
	public void execute(File file) throws Exception {
		Statement stmt = conn.getConnection().createStatement();
		
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {

			StringBuffer buffer = new StringBuffer();
			String endToken = ";";
			
			while(true) {
				String line = reader.readLine();
				if(line == null)
					break;
				// a "DELIMITER x" line switches the statement terminator
				if(line.startsWith("DELIMITER ")) {
					endToken = line.replace("DELIMITER ", "");
					continue;
				}
				
				buffer.append(line);
				buffer.append("\n");
				
				if(line.endsWith(endToken)) {
					// With DELIMITER $$ active, a line end$$ sends the buffer up to, but not
					// including, that $$ and its trailing newline.
					String sql = buffer.substring(0, buffer.lastIndexOf(endToken));
					buffer.setLength(0);
					System.out.println(sql);
					stmt.execute(sql);
				}
			}
			
			if(buffer.length() > 0) {
				String sql = buffer.toString();
				sql = sql.trim();
				if(sql.length() != 0) {
					buffer.setLength(0);
					System.out.println(sql);
					stmt.execute(sql);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * The first line gives column names, and each later line is one row split on commas with no
	 * quoting. Values are stored as strings, so toSqlString quotes them all. An empty file inserts
	 * nothing, and a row with a different field count stops the load with an exception after
	 * earlier rows are already inserted.
	 */
	public void insertFromCSV(String table, String filePath) throws Exception {
		FileInputStream fs = new FileInputStream(filePath);
		LineReader reader = new LineReader(fs);

		String header = reader.readLine();
		if(header == null) {
			return;
		}
		String[] columns = header.trim().split(",");
		
		while(true) {
			String line = reader.readLine();
			if(line == null) {
				return;
			}
			
			String[] values = line.trim().split(",");
			if(columns.length != values.length) {
				throw new Exception("Column Lenght Not Match Value Length");
			}
			
			DBObject obj = create(table);
			for(int i = 0; i < columns.length; i++) {
				obj.get(columns[i]).set(values[i]);
			}
			obj.insert();
		}
	}
	
	/**
	 * Lists base tables, type TABLE, in the connection's current catalog.
	 */
	public ArrayList<String> getTablesName() throws Exception {
		ArrayList<String> ret = new ArrayList<String>();
		
		DatabaseMetaData metaData = conn.getConnection().getMetaData();
		ResultSet rs = metaData.getCatalogs();
		rs.close();
		rs = metaData.getTables(conn.getConnection().getCatalog(), null, null,  
		    new String[] { "TABLE" });
		while (rs.next()) { 
			ret.add(rs.getString("TABLE_NAME"));
		}
		rs.close();
		
		return ret;
	}
	
	public void truncateTable(String table) throws Exception {
		String sql = String.format("truncate table %s", table);
		PreparedStatement stmt = conn.getConnection().prepareStatement(sql);
		stmt.execute();
		stmt.close();
	}
	
	/**
	 * Empties every base table of the current catalog, one truncate statement each.
	 */
	public void truncate() throws Exception {
		for(String s : getTablesName()) {
			truncateTable(s);
		}
	}
	
	public void dropTable(String table) throws Exception {
		String sql = String.format("drop table %s", table);
		PreparedStatement stmt = conn.getConnection().prepareStatement(sql);
		stmt.execute();
		stmt.close();
	}
	
	/**
	 * Drops every base table of the current catalog; the list is read once before the first drop.
	 */
	public void dropTables() throws Exception {
		for(String s : getTablesName()) {
			dropTable(s);
		}
	}
	
	public void close() throws Exception {
		conn.close();
	}
	
	/**
	 * Prints each row of one table as JSON, using the first argument as the JDBC URL when one is
	 * given.
	 */
	public static void main(String[] args) throws Exception {
		DBObjectFactory factory = new DBObjectFactory(args.length > 0 ? args[0] : "jdbc:mysql://192.168.12.202:3306/wmx_20140526", "root", "0");
		
		ArrayList<DBObject> list = factory.select("t_ecss_person");
		for(DBObject obj : list) {
			System.out.println(obj.toJsonString());
		}
	}
}
