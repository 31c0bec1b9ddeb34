/*
 * Builds nested JSON through chained get calls that create missing keys, serializes it, parses it
 * back, and checks that the values and the text survive unchanged, Chinese included.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonObjectTest {

	@Test
	public void nestedValuesRoundTrip() throws Exception {
		JsonObject obj = new JsonObject();
		obj.get("a").get("b").set(1);
		obj.get("name").set("中文");

		String json = obj.toJsonString();
		assertEquals("{\"a\":{\"b\":1},\"name\":\"中文\"}", json);

		JsonObject parsed = JsonObject.toJsonObject(json);
		assertEquals("1", parsed.get("a").get("b").toString());
		assertEquals("中文", parsed.get("name").toString());
		assertEquals(json, parsed.toJsonString());
	}
}
