/*
 * Checks XmlObject. Elements with attributes, text and repeated children, built with get, attr and
 * set, round-trip through toXmlString and toXmlObject. Indented input with a comment and a
 * processing instruction keeps its children, and an ambiguous key or a missing index raises an
 * error.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class XmlObjectTest {

	@Test
	public void buildsAndParsesBackElementsAttributesAndText() throws Exception {
		XmlObject obj = new XmlObject();
		obj.get("a").attr("id", "1");
		obj.get("a").get("b").set("11");
		obj.get("a").get("b").attr("k", "v");
		// An index picks among children with the same name. Setting c 0 and c 1 makes two c
		// elements, which is why getLength gives 2.
		obj.get("a").get("c", 0).set("x");
		obj.get("a").get("c", 1).set("y");

		XmlObject parsed = XmlObject.toXmlObject(obj.toXmlString());

		assertEquals("1", parsed.get("a").attr("id"));
		assertEquals(11, parsed.get("a").get("b").toInt());
		assertEquals("v", parsed.get("a").get("b").attr("k"));
		assertEquals(2, parsed.get("a").getLength("c"));
		assertEquals("y", parsed.get("a").get("c", 1).toString());
	}

	@Test
	public void indentedXmlWithCommentsKeepsItsChildrenThroughARoundTrip() throws Exception {
		XmlObject parsed = XmlObject.toXmlObject("<a>\n  <!-- note -->\n  <b>1</b>\n  <?pi x?>\n</a>");

		XmlObject again = XmlObject.toXmlObject(parsed.toXmlString());

		assertEquals(1, again.get("a").get("b").toInt());
	}

	@Test
	public void repeatedKeyAndIndexPastTheEndAreRefused() throws Exception {
		XmlObject parsed = XmlObject.toXmlObject("<a><c>1</c><c>2</c></a>");
		try {
			// get without an index refuses a name shared by several children, and index 3 lies
			// beyond the two c elements.
			parsed.get("a").get("c");
			fail();
		} catch (Exception e) {
			assertEquals("Duplicate Key", e.getMessage());
		}
		try {
			parsed.get("a").get("c", 3);
			fail();
		} catch (Exception e) {
			assertEquals("Index Out Of Bound", e.getMessage());
		}
	}
}
