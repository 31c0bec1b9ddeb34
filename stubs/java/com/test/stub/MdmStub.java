/*
 * Stand-in for the MDM server that MdmTcpClient talks to: a TLS server on 127.0.0.1 that answers
 * every line it reads with that same line. Its key pair is stubs/mdm.p12 (password "mdmstub").
 * Start it with: MdmStub port
 */
package com.test.stub;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MdmStub {
	public static final String KEYSTORE = "stubs/mdm.p12";
	public static final String PASSWORD = "mdmstub";

	/** A TLS context that holds the stand-in's key pair and trusts it, for the server and its callers. */
	public static SSLContext context() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, PASSWORD.toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	public static ServerSocket start(int port) throws Exception {
		ServerSocket server = context().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					new Thread(() -> echo(socket)).start();
				} catch (Exception e) {
					// closed
				}
			}
		}).start();
		return server;
	}

	private static void echo(Socket socket) {
		try (Socket s = socket) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = s.getOutputStream();
			String line;
			while ((line = reader.readLine()) != null) {
				out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (Exception e) {
			// the peer went away
		}
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		System.out.println("MDM stand-in on 127.0.0.1:" + args[0]);
	}
}
