/*
 * Holds one table row as a column-to-value map and writes it back with hand-built SQL. Values are
 * read through get, which creates an empty entry on first access, and are set on the returned
 * DBValue. Insert lists every mapped column, while update and delete build their where clause from
 * the mapped columns that are in the primary-key set. Each statement is printed, run on the shared
 * connection and closed.
 */
package com.test.tools;

import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;

public class DBObject {
	private Map<String, DBValue> map = new HashMap<String, DBValue>();
	private String table = null;
	private Set<String> pkey = null;
	private DBConnection conn = null;
	
	public DBObject(DBConnection conn, String table, Set<String> pkey) {
		this.conn = conn;
		this.table = table;
		this.pkey = pkey;
	}
	
	/**
	 * Never returns null: an unknown column gets a fresh empty value that stays in the map, so
	 * even a read adds that column to later insert and update statements.
	 */
	public DBValue get(String column) {
		DBValue value = map.get(column);
		if(value == null) {
			value = new DBValue();
			map.put(column, value);
		}
		return value;
	}
	
	/**
	 * Serializes the raw stored objects with Jackson, so a column touched by get but never set
	 * appears as null.
	 */
	public String toJsonString() throws Exception {
		Map<String, Object> tmpMap = new HashMap<String, Object>();
		Iterator<Entry<String, DBValue>> iter = map.entrySet().iterator();
		while(iter.hasNext()) {
			Entry<String, DBValue> entry = iter.next();
			tmpMap.put(entry.getKey(), entry.getValue().toObject());
		}
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(tmpMap);
	}
	
	/**
	 * Column order follows HashMap iteration, with values rendered by toSqlString; for a='x' and
	 * b=null the statement is insert into t(a,b) values('x',null), with the columns in whichever
	 * order the map yields.
	 */
	public void insert() throws Exception {
		StringBuffer columns = new StringBuffer();  
		StringBuffer values = new StringBuffer();
		
		Iterator<Entry<String, DBValue>> iter = map.entrySet().iterator();
		boolean head = true;
		while(iter.hasNext()) {
			Entry<String, DBValue> entry = iter.next();
			String key = entry.getKey();
			DBValue value = entry.getValue();
			
			if(head == false) {
				columns.append(",");
				values.append(",");
			}
			
			columns.append(key);
			values.append(value.toSqlString());
			
			head = false;
		}
		
		String sql = String.format("insert into %s(%s) values(%s)",
				this.table, columns, values);
		System.out.println(sql);
		
		PreparedStatement stmt = conn.getConnection().prepareStatement(sql);
		try {
			stmt.execute();
		} catch (Exception e) {
			System.out.println(sql);
			stmt.close();
			throw e;
		}
		stmt.close();
	}
	
	/**
	 * Assigns every mapped column, key columns included, and matches on the key columns present in
	 * the map joined with and; if no key column has been set, pkeyCond stays empty.
	 */
	public void update() throws Exception {
		if(pkey == null || pkey.size() == 0) {
			throw new Exception("No Primary Key Available");
		}
		
		StringBuffer fieldAssign = new StringBuffer();
		StringBuffer pkeyCond = new StringBuffer();
		
		Iterator<Entry<String, DBValue>> iter = map.entrySet().iterator();
		boolean head = true;
		boolean keyHead = true;
		while(iter.hasNext()) {
			Entry<String, DBValue> entry = iter.next();
			String key = entry.getKey();
			DBValue value = entry.getValue();
			
			if(head == false) {
				fieldAssign.append(",");
			}
			fieldAssign.append(key);
			fieldAssign.append(String.format(" = %s", value.toSqlString()));
			
			if(pkey.contains(key) == true) {
				if(keyHead == false) {
					pkeyCond.append(" and ");
				}
				pkeyCond.append(String.format("%s = %s", key, value.toSqlString()));
				keyHead = false;
			}

			head = false;
		}

		String sql = String.format("update %s set %s where %s",
				this.table, fieldAssign.toString(), pkeyCond.toString());
		System.out.println(sql);
		
		PreparedStatement stmt = conn.getConnection().prepareStatement(sql);
		try {
			stmt.execute();
		} catch (Exception e) {
			System.out.println(sql);
			stmt.close();
			throw e;
		}
		stmt.close();
	}
	
	/**
	 * Needs key metadata and matches only on key columns present in the map, joined with and;
	 * other columns are ignored.
	 */
	public void delete() throws Exception {
		if(pkey == null || pkey.size() == 0) {
			throw new Exception("No Primary Key Available");
		}
		
		StringBuffer pkeyCond = new StringBuffer();
		
		Iterator<Entry<String, DBValue>> iter = map.entrySet().iterator();
		boolean head = true;
		while(iter.hasNext()) {
			Entry<String, DBValue> entry = iter.next();
			String key = entry.getKey();
			DBValue value = entry.getValue();
			
			if(pkey.contains(key) == true) {
				if(head == false) {
					pkeyCond.append(" and ");
				}
				pkeyCond.append(String.format("%s = %s", key, value.toSqlString()));
				head = false;
			}
		}

		String sql = String.format("delete from %s where %s",
				this.table, pkeyCond.toString());
		System.out.println(sql);
		
		PreparedStatement stmt = conn.getConnection().prepareStatement(sql);
		stmt.execute();
		stmt.close();
	}
	
	/**
	 * Wraps one raw column object; the numeric getters parse its string form, so they throw on
	 * null or on non-numeric text.
	 */
	public class DBValue {
		private Object value = null;
		
		public void set(Object value) {
			this.value = value;
		}
		
		public int toInt() {
			return Integer.parseInt(value.toString());
		}
		
		public long toLong() {
			return Long.parseLong(value.toString());
		}
		
		public double toDouble() {
			return Double.parseDouble(value.toString());
		}
		
		public String toString() {
			return value.toString();
		}
		
		public Object toObject() {
			return this.value;
		}
		
		/**
		 * Strings are quoted after doubling backslashes and backslash-escaping single quotes, so
		 * O'Neil becomes 'O\'Neil'; null becomes the keyword null, and other types use toString
		 * unquoted.
		 */
		public String toSqlString() {
			if(value == null) {
				return "null";
			}
			
			if(value instanceof String) {
				return String.format("'%s'", value.toString().replace("\\", "\\\\").replace("'", "\\'"));
			}
			return value.toString();
		}
	}
}
