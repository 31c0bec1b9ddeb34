/*
 * Builds a tree of nodes that reads and writes JSON through Jackson. Each node holds child nodes
 * by key, in insertion order, or a leaf value. Because get creates a missing child, chained
 * lookups build paths. toObject turns the tree into nested maps for output, and buildFromValue
 * fills it from parsed JSON.
 */
package com.test.tools;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonObject {
	private Map<String, JsonObject> map = new LinkedHashMap<String, JsonObject>();

	private Object obj = null;

	public JsonObject get(String key) {
		JsonObject child = map.get(key);
		if (child == null) {
			// 元素不存在，创建并返回新对象
			child = new JsonObject();
			map.put(key, child);
		}
		return child;
	}

	public void set(Object value) {
		obj = value;
	}

	@Override
	public String toString() {
		return obj.toString();
	}

	private Object toObject() {
		// A node with any children ignores its own value, so a value set on a parent never reaches
		// the output.
		if (map.isEmpty()) {
			return obj;
		}
		Map<String, Object> tmpMap = new LinkedHashMap<String, Object>();
		for (Entry<String, JsonObject> entry : map.entrySet()) {
			tmpMap.put(entry.getKey(), entry.getValue().toObject());
		}
		return tmpMap;
	}

	public String toJsonString() throws Exception {
		return new ObjectMapper().writeValueAsString(toObject());
	}

	@SuppressWarnings("unchecked")
	private void buildFromValue(Object value) {
		if (value instanceof Map) {
			for (Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
				get(entry.getKey()).buildFromValue(entry.getValue());
			}
		} else {
			obj = value;
		}
	}

	public static JsonObject toJsonObject(String json) throws Exception {
		if (json == null) {
			return null;
		}
		JsonObject jsonObj = new JsonObject();
		// Parsed arrays and scalars become leaf values; only JSON objects become child nodes.
		jsonObj.buildFromValue(new ObjectMapper().readValue(json, Object.class));
		return jsonObj;
	}
}
