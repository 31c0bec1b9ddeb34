/*
 * Holds a mutable tree of named child lists, attributes and one text value, and converts it to and
 * from XML through the standard DOM and transformer APIs. Callers build a tree with get, add, attr
 * and set, where get creates missing children as it goes. toXmlString walks the tree recursively
 * into a DOM Document. toXmlObject parses XML into the same shape and wraps the root under its tag
 * name, so the result is read back with the same get calls used to build it.
 */
package com.test.tools;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlObject {
	/**
	 * Child elements by tag name; each list keeps the order in which same-named children were
	 * added or parsed, and they are written out in that order.
	 */
	private Map<String, ArrayList<XmlObject>> map = new HashMap<String, ArrayList<XmlObject>>();

	private Map<String, String> attrs = new HashMap<String, String>();

	/**
	 * Text content of this element; while null, no text node is written.
	 */
	private Object obj = null;

	/**
	 * Creates and registers an empty child when none exists, so chained calls such as
	 * get("a").get("b") build the path. A key holding two or more children throws, and the caller
	 * must then pick one with get(key, index).
	 */
	public XmlObject get(String key) throws Exception {
		ArrayList<XmlObject> list = map.get(key);
		if (list == null || list.size() == 0) {
			// 元素不存在，创建并返回新对象
			list = new ArrayList<XmlObject>();
			map.put(key, list);
			XmlObject obj = new XmlObject();
			list.add(obj);
			return obj;
		} else {
			if (1 == list.size()) {
				return list.get(0);
			}
			throw new Exception("Duplicate Key");
		}
	}

	/**
	 * Index may equal the current size, which appends a new child; larger indexes throw. Example:
	 * with two "c" children, get("c", 2) adds a third, while get("c", 3) throws.
	 */
	public XmlObject get(String key, int index) throws Exception {
		ArrayList<XmlObject> list = map.get(key);
		if (list == null) {
			if (index != 0) {
				throw new Exception("Index Out Of Bound");
			}
			list = new ArrayList<XmlObject>();
			map.put(key, list);
			XmlObject obj = new XmlObject();
			list.add(obj);
			return obj;
		}
		if (list.size() < index) {
			throw new Exception("Index Out Of Bound");
		}
		if (list.size() == index) {
			XmlObject obj = new XmlObject();
			list.add(obj);
		}
		return list.get(index);
	}

	/**
	 * Appends without checking the count, so afterwards get(key) throws whenever the list holds
	 * more than one child.
	 */
	public void add(String key, XmlObject object) throws Exception {
		ArrayList<XmlObject> list = map.get(key);
		if (list == null) {
			list = new ArrayList<XmlObject>();
			map.put(key, list);
		}
		list.add(object);
	}

	public int getLength(String key) throws Exception {
		ArrayList<XmlObject> list = map.get(key);
		if (list == null || list.size() == 0) {
			return 0;
		}
		return list.size();
	}

	public void set(Object value) throws Exception {
		objAssign(value);
	}

	public void attr(String key, Object value) {
		attrs.put(key, value.toString());
	}

	public String attr(String key) {
		return attrs.get(key);
	}

	/**
	 * Takes the other object's maps by reference, so both objects share children and attributes
	 * afterwards and a change through either shows in both.
	 */
	public void set(XmlObject obj) throws Exception {
		this.map = obj.map;
		this.obj = obj.obj;
		this.attrs = obj.attrs;
	}

	@Override
	public String toString() {
		return obj.toString();
	}

	/**
	 * toInt and toLong reject text with surrounding whitespace by throwing NumberFormatException.
	 */
	public int toInt() {
		return Integer.parseInt(obj.toString());
	}

	public long toLong() {
		return Long.parseLong(obj.toString());
	}

	public double toDouble() {
		return Double.parseDouble(obj.toString());
	}

	/**
	 * Writes one element per entry in each child list and recurses into it, then the attributes,
	 * then a trailing text node. Different tag names come out in HashMap order; same-named
	 * children keep their list order.
	 */
	private void appendToParent(Document doc, Node parent) {
		Iterator<Entry<String, ArrayList<XmlObject>>> iter = map.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Entry<String, ArrayList<XmlObject>> entry = iter.next();
			String key = entry.getKey();
			ArrayList<XmlObject> valueList = entry.getValue();
			for (XmlObject obj : valueList) {

				Element element = doc.createElement(key);
				parent.appendChild(element);

				obj.appendToParent(doc, element);
			}
		}

		Iterator<Entry<String, String>> attrIter = attrs.entrySet().iterator();
		while (attrIter.hasNext()) {
			Entry<String, String> entry = attrIter.next();
			String key = entry.getKey();
			String value = entry.getValue();
			Attr attr = doc.createAttribute(key);
			attr.setValue(value);
			parent.getAttributes().setNamedItem(attr);
		}

		// TEXT
		if (this.obj != null) {
			parent.appendChild(doc.createTextNode(this.obj.toString()));
		}
	}

	private void objAssign(Object value) throws Exception {
		obj = value;
	}

	public String toXmlString() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().newDocument();

		// The Document itself is the parent, so each top-level key becomes a document element; a
		// Document accepts only one element child.
		appendToParent(doc, doc);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer t = tf.newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "utf8");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		t.transform(new DOMSource(doc), new StreamResult(bos));
		return bos.toString("UTF-8");
	}

	/**
	 * Each child element becomes a new object filled recursively. Text and CDATA both overwrite
	 * obj, so the last one wins: for <a>\n<b>1</b>\n</a>, a keeps the final newline and b holds
	 * "1". Comments and processing instructions are skipped; any other node type throws.
	 */
	private void buildFromElement(Element element) throws Exception {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			attrs.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		NodeList list = element.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			switch (node.getNodeType()) {
			case Node.ELEMENT_NODE: {
				String key = node.getNodeName();
				ArrayList<XmlObject> objList = map.get(key);
				if (objList == null) {
					// 添加
					objList = new ArrayList<XmlObject>();
					map.put(key, objList);
				}
				XmlObject xmlObj = new XmlObject();
				xmlObj.buildFromElement((Element) node);
				objList.add(xmlObj);
			}
				break;
			case Node.ATTRIBUTE_NODE: {
				attrs.put(node.getNodeName(), node.getNodeValue());
			}
				break;
			case Node.TEXT_NODE: {
				obj = node.getNodeValue();
			}
				break;
			case Node.CDATA_SECTION_NODE: {
				obj = node.getNodeValue();
			}
				break;
			case Node.COMMENT_NODE:
			case Node.PROCESSING_INSTRUCTION_NODE:
				break;
			default:
				String info = String.format("Unhandle Node Type:%d, %s, %s",
						node.getNodeType(), node.getNodeName(),
						node.getNodeValue());
				throw new Exception(info);
			}
		}
	}

	public static XmlObject toXmlObject(String xml) throws Exception {
		InputSource inputSource = new InputSource(new StringReader(xml));
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep external entities and DTDs from being loaded
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = factory.newDocumentBuilder().parse(inputSource);
		Element root = doc.getDocumentElement();

		XmlObject rootObj = new XmlObject();
		rootObj.buildFromElement(root);
		XmlObject xmlObj = new XmlObject();
		// Hangs the filled root under its tag name on a fresh wrapper, which is the top-level
		// shape toXmlString writes.
		xmlObj.get(root.getNodeName()).set(rootObj);

		return xmlObj;
	}

	public static void main(String[] args) throws Exception {
		XmlObject obj = new XmlObject();

		// 建立xml
		obj.get("a").get("b").set("11");
		// No "c" list exists yet, so index 0 creates it; indexes 1 and 2 each equal the size and
		// append.
		obj.get("a").get("c", 0).set("1");
		obj.get("a").get("c", 1).set("1");
		obj.get("a").get("c", 2).set("1");

		obj.get("a").attr("id", "1");

		XmlObject sub = new XmlObject();
		sub.get("sub").set("true");
		// Adds a fourth "c" child whose own "sub" child holds "true".
		obj.get("a").add("c", sub);

		System.out.println(obj.toXmlString());

		String xml = obj.toXmlString();

		// 解析xml
		XmlObject obj2 = XmlObject.toXmlObject(xml);

		boolean b = obj2.get("a").get("b").toInt() == 11;

	}

}
