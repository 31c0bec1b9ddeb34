/*
 * Calls JSON-based RMI services registered at a fixed host and port. A request object is turned
 * into a JSON string, passed to the remote stub's excute method, and the returned string is parsed
 * back into a JsonObject. No connection is kept: each call looks up the registry again.
 */
package com.test.tools;

import com.ralvalor.platform.rmi.INormalJsonRmiInterface;
import com.test.stub.StubConfig;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class RmiClient {

	private String ip = null;
	private int port = 0;

	public RmiClient(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public JsonObject request(String serviceName, JsonObject obj) throws Exception {
		
		Registry registry = LocateRegistry.getRegistry(ip, port);
		Remote remote = registry.lookup(serviceName);
		// If the bound object does not implement INormalJsonRmiInterface, this cast throws
		// ClassCastException.
		INormalJsonRmiInterface stub = (INormalJsonRmiInterface) remote;
		String json = obj.toJsonString();
		String resJson = stub.excute(json);
		return JsonObject.toJsonObject(resJson);
	}

	public String[] list() throws Exception {
		Registry registry = LocateRegistry.getRegistry(ip, port);
		// The bound service names are printed as well as returned.
		String[] ret = registry.list();
		for(String str : ret) {
			System.out.println(str);
		}
		return ret;
	}

	public static void main(String[] args) throws Exception {

		RmiClient client = new RmiClient("127.0.0.1", StubConfig.RMI_PORT);

		JsonObject obj = new JsonObject();
		// Sends a single-field sample request to the service bound as "TestRmi" on the local
		// registry.
		obj.get("content").set("hello");
		JsonObject resObj = client.request("TestRmi", obj);
		System.out.println(resObj.toJsonString());
	}
}
