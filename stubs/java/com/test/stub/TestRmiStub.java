/*
 * Stand-in for the system under test's TestRmi service: an RMI registry on StubConfig.RMI_PORT
 * that binds "TestRmi", which records each request in stub.t_test_r (read by TestRmiProxy)
 * and answers with the request it got. It listens on 127.0.0.1 only.
 */
package com.test.stub;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

import com.ralvalor.platform.rmi.INormalJsonRmiInterface;
import com.test.tools.DBObject;
import com.test.tools.DBObjectFactory;

public class TestRmiStub extends UnicastRemoteObject implements INormalJsonRmiInterface {
	private static final long serialVersionUID = 1L;
	private static final RMIServerSocketFactory LOOPBACK = port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());

	private final transient DBObjectFactory factory;

	public TestRmiStub(DBObjectFactory factory) throws RemoteException {
		super(0, null, LOOPBACK);
		this.factory = factory;
	}

	@Override
	public String excute(String json) throws RemoteException {
		try {
			DBObject row = factory.create("t_test_r");
			row.get("data").set(json);
			row.insert();
		} catch (Exception e) {
			throw new RemoteException("Record Fail", e);
		}
		return json;
	}

	@Override
	public String getParentInterfaceClazz() {
		return INormalJsonRmiInterface.class.getName();
	}

	public static Registry start() throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		Registry registry = LocateRegistry.createRegistry(StubConfig.RMI_PORT, null, LOOPBACK);
		registry.rebind("TestRmi", new TestRmiStub(
				new DBObjectFactory("127.0.0.1", StubConfig.STUB_DB, StubConfig.STUB_DBUSR, StubConfig.STUB_DBPWD)));
		return registry;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("TestRmi stand-in on 127.0.0.1:" + StubConfig.RMI_PORT);
	}
}
