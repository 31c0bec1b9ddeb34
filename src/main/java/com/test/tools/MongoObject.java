/*
 * Wraps one document and its collection, giving path-style access through MongoObjectValue. For
 * example, get("a").get("b").set(v) creates missing nested documents along the way and writes into
 * the shared obj. insert, update and delete act on the collection. update and delete match on the
 * document's "_id" field, so the document must carry one.
 */
package com.test.tools;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;

public class MongoObject {

	private DBCollection collection = null;
	private BasicDBObject obj = null;

	public MongoObject(DBCollection collection) {
		this.collection = collection;
	}

	public MongoObject(DBCollection collection, BasicDBObject obj) {
		this.collection = collection;
		this.obj = obj;
	}

	public MongoObjectValue get(String key) {
		// Creates the document lazily, so a MongoObject built without one gets an empty document
		// on first access.
		if (obj == null) {
			obj = new BasicDBObject();
		}
		return new MongoObjectValue(obj, key);
	}

	public String toJsonString() {
		return JSON.serialize(obj);
	}

	public void insert() {
		collection.insert(new DBObject[] { obj });
	}

	public void update() {
		collection.update(new BasicDBObject("_id", obj.get("_id")), obj);
	}

	public void delete() {
		collection.remove(new BasicDBObject("_id", obj.get("_id")));
	}

	public class MongoObjectValue {

		private BasicDBObject parent = null;
		private String key;

		private MongoObjectValue(BasicDBObject parent, String key) {
			this.parent = parent;
			this.key = key;
		}

		public MongoObjectValue get(String key) {
			// A missing field is replaced by a new empty nested document; a field holding a
			// non-document value makes the cast throw ClassCastException.
			BasicDBObject self = (BasicDBObject) parent.get(this.key);
			if (self == null) {
				self = new BasicDBObject();
				parent.put(this.key, self);
			}
			return new MongoObjectValue(self, key);
		}

		public void set(Object value) {
			parent.put(key, value);
		}

		public int toInt() {
			Object obj = parent.get(key);
			// Conversion goes through toString, so a stored string "42" and an Integer 42 both
			// give 42, and a missing key throws NullPointerException.
			return Integer.parseInt(obj.toString());
		}

		public long toLong() {
			Object obj = parent.get(key);
			return Long.parseLong(obj.toString());
		}

		public double toDouble() {
			Object obj = parent.get(key);
			return Double.parseDouble(obj.toString());
		}

		public String toString() {
			Object obj = parent.get(key);
			return obj.toString();
		}
	}
}
