/*
 * Opens an authenticated connection to one MongoDB database. It hands out MongoObject wrappers
 * bound to collections, finds documents, lists collection names and drops every collection. The
 * constructor must succeed before any other method can be used, and all of them share its
 * connection. create makes a size-limited collection when the name is new, and select wraps each
 * found document together with its collection.
 */
package com.test.tools;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.Mongo;
import com.mongodb.MongoOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class MongoObjectFactory {

	private Mongo mongo = null;
	private DB db = null;

	public MongoObjectFactory(String host, int port, String db, String username, String password) throws Exception {
		this.mongo = new Mongo(host, port);
		this.db = mongo.getDB(db);
		MongoOptions option = mongo.getMongoOptions();
		// These settings allow up to 100 pooled connections per host and up to 100 × 100 = 10000
		// threads queued waiting for one.
		option.connectionsPerHost = 100;
		option.threadsAllowedToBlockForConnectionMultiplier = 100;
		boolean auth = this.db.authenticate(username, password.toCharArray());
		// A failed login throws here, so a factory object exists only after authentication has
		// succeeded.
		if (auth == false) {
			throw new RuntimeException("Auth Fail");
		}
	}

	public MongoObject create(String table) throws Exception {

		// 创建表并设置相关参数
		if (db.collectionExists(table) == false) {
			// A new collection is capped at 20 × 1024 × 1024 = 20971520 bytes and 20000 documents;
			// once either limit is reached, the oldest documents give way. An existing collection
			// keeps whatever settings it already has.
			BasicDBObject options = new BasicDBObject();
			options.put("size", 20 * 1024 * 1024);
			options.put("capped", true);
			options.put("max", 20000);
			db.createCollection(table, options);
		}

		DBCollection collection = db.getCollection(table);
		return new MongoObject(collection);
	}

	public ArrayList<MongoObject> select(String table, String condKey, String condValue) throws Exception {
		DBCollection collection = db.getCollection(table);
		// This is an exact match on one field against a string value; a table with no matches
		// gives an empty list.
		DBCursor cursor = collection.find(new BasicDBObject(condKey, condValue));
		ArrayList<MongoObject> list = new ArrayList<MongoObject>();
		while (cursor.hasNext()) {
			BasicDBObject realObj = (BasicDBObject) cursor.next();
			MongoObject obj = new MongoObject(collection, realObj);
			list.add(obj);
		}
		return list;
	}

	public ArrayList<MongoObject> select(String table) throws Exception {
		DBCollection collection = db.getCollection(table);
		// A find with no filter returns every document, and all of them are loaded into the list.
		DBCursor cursor = collection.find();
		ArrayList<MongoObject> list = new ArrayList<MongoObject>();
		while (cursor.hasNext()) {
			BasicDBObject realObj = (BasicDBObject) cursor.next();
			MongoObject obj = new MongoObject(collection, realObj);
			list.add(obj);
		}
		return list;
	}

	public ArrayList<String> getTablesName() {
		ArrayList<String> list = new ArrayList<String>();
		Set<String> set = db.getCollectionNames();
		Iterator<String> iter = set.iterator();
		while (iter.hasNext()) {
			String s = iter.next();
			list.add(s);
		}
		return list;
	}

	public void truncate() throws Exception {
		for (String name : getTablesName()) {
			DBCollection collection = db.getCollection(name);
			try {
				// A drop that throws is ignored, so the remaining collections are still dropped.
				collection.drop();
			} catch (Exception e) {
			}
		}
	}

	public static void main(String[] args) throws Exception {

		// The first argument, if given, replaces the default host. The program prints all
		// collection names and then drops them.
		MongoObjectFactory factory = new MongoObjectFactory(args.length > 0 ? args[0] : "192.168.12.202", 27017, "file_agent", "app_user", "<password>");
		ArrayList<String> list = factory.getTablesName();
		for(String s : list) {
			System.out.println(s);
		}
		factory.truncate();
	}
}
