/*
 * Runs MdmStub's TLS echo server on a free port. It checks that MdmTcpClient sends a JSON request
 * or a plain line over one socket and reads the answering line back.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

import com.test.stub.MdmStub;

public class MdmTcpClientTest {

	@Test
	public void linesAreSentAndAnsweredOnOneSocket() throws Exception {
		// Port 0 lets the system choose a free port, which is read back with getLocalPort.
		ServerSocket server = MdmStub.start(0);
		try (SSLSocket socket = (SSLSocket) MdmStub.context().getSocketFactory().createSocket("127.0.0.1", server.getLocalPort())) {
			MdmTcpClient client = new MdmTcpClient(socket);
			JsonObject req = new JsonObject();
			req.get("cmd").set("lock");
			req.get("device").get("id").set(5);
			JsonObject res = client.request(req);
			assertEquals("lock", res.get("cmd").toString());
			assertEquals("5", res.get("device").get("id").toString());
			assertEquals("plain line", client.request("plain line"));
		} finally {
			server.close();
		}
	}
}
