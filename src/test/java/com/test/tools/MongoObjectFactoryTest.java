/*
 * Starts MongoStub's in-memory server on 27017 once for the class, then checks MongoObjectFactory.
 * Documents with nested fields are inserted, selected by field value, updated and deleted, and
 * collections are listed. main empties the database, and a wrong password fails at construction.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.test.stub.MongoStub;

import de.bwaldvogel.mongo.MongoServer;

public class MongoObjectFactoryTest {
	private static MongoServer server;

	@BeforeClass
	public static void start() {
		// This database, user and password must match what the factory passes, because the backend
		// checks the login key against them.
		server = new MongoServer(new MongoStub("file_agent", "app_user", "<password>"));
		server.bind("127.0.0.1", 27017);
	}

	@AfterClass
	public static void stop() {
		server.shutdownNow();
	}

	@Test
	public void documentsAreStoredQueriedAndTruncated() throws Exception {
		MongoObjectFactory factory = new MongoObjectFactory("127.0.0.1", 27017, "file_agent", "app_user", "<password>");
		MongoObject doc = factory.create("files");
		doc.get("name").set("a.txt");
		doc.get("meta").get("size").set(12);
		doc.insert();
		doc = factory.create("files");
		doc.get("name").set("b.txt");
		doc.insert();
		// create alone is expected to make the logs collection, since getTablesName lists it below
		// without any insert.
		factory.create("logs");

		MongoObject found = factory.select("files", "name", "a.txt").get(0);
		assertEquals(12, found.get("meta").get("size").toInt());
		found.get("meta").get("size").set(13);
		found.update();
		factory.select("files", "name", "b.txt").get(0).delete();

		assertEquals(1, factory.select("files").size());
		assertEquals(13, factory.select("files").get(0).get("meta").get("size").toInt());
		assertTrue(factory.getTablesName().contains("logs"));

		// main, given only a host, is expected to drop the collections, leaving the listing empty.
		MongoObjectFactory.main(new String[] { "127.0.0.1" });
		assertTrue(factory.getTablesName().isEmpty());
	}

	@Test
	public void wrongPasswordFails() throws Exception {
		try {
			new MongoObjectFactory("127.0.0.1", 27017, "file_agent", "app_user", "wrong");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Auth Fail", e.getMessage());
		}
	}
}
