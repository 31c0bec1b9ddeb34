/*
 * Starts TestRmiStub's registry and a TestRmiProxy, then checks RmiClient. A request comes back as
 * sent, list names the bound service, and each request is recorded for the proxy in order. A name
 * that is not bound throws NotBoundException.
 */
package com.test.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.rmi.NotBoundException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import com.test.proxy.TestRmiProxy;
import com.test.stub.TestRmiStub;

public class RmiClientTest {

	@Test
	public void requestsAreAnsweredAndCaptured() throws Exception {
		Registry registry = TestRmiStub.start();
		TestRmiProxy proxy = new TestRmiProxy("127.0.0.1");
		try {
			RmiClient.main(new String[0]);
			RmiClient client = new RmiClient("127.0.0.1", 40000);
			JsonObject obj = new JsonObject();
			obj.get("user").get("id").set(7);
			assertEquals("7", client.request("TestRmi", obj).get("user").get("id").toString());
			assertArrayEquals(new String[] { "TestRmi" }, client.list());

			// This first record comes from RmiClient.main, which ran before the client's own
			// request.
			assertEquals("{\"content\":\"hello\"}", proxy.recv(1000));
			assertEquals("7", proxy.recvJsonObject(1000).get("user").get("id").toString());
			// Both records have been taken, so nothing is left.
			assertNull(proxy.recv(300));
			try {
				client.request("Nobody", obj);
				fail();
			} catch (NotBoundException e) {
				assertEquals("Nobody", e.getMessage());
			}
		} finally {
			proxy.close();
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}
}
