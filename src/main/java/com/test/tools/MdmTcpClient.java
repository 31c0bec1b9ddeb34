/*
 * Sends a request over an SSL socket the caller has already connected and returns the reply. Each
 * message is one UTF-8 line. One overload builds the line from a JsonObject and parses the reply
 * back into one; the other passes raw strings through.
 */
package com.test.tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.net.ssl.SSLSocket;

public class MdmTcpClient {

	private SSLSocket socket = null;

	public MdmTcpClient(SSLSocket socket) {
		this.socket = socket;
	}

	public JsonObject request(JsonObject reqObj) throws Exception {
		
		String bufferString = null;
		String reqString = reqObj.toJsonString();
		
		/* 发送请求 */
		OutputStream os = socket.getOutputStream();
		// The trailing newline marks the end of the message.
		os.write(reqString.getBytes("UTF-8"));
		os.write("\n".getBytes("UTF-8"));

		/* 接收响应 */
		InputStream is = socket.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		// readLine blocks until a newline or the end of the stream arrives, so the server must end
		// its reply with a newline.
		bufferString = br.readLine();
		return JsonObject.toJsonObject(bufferString);
	}

	/**
	 * Same exchange as the JSON overload, but no serializing or parsing is done.
	 */
	public String request(String reqString) throws Exception {
		
		String bufferString = null;
		
		/* 发送请求 */
		OutputStream os = socket.getOutputStream();
		os.write(reqString.getBytes("UTF-8"));
		os.write("\n".getBytes("UTF-8"));

		/* 接收响应 */
		InputStream is = socket.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		bufferString = br.readLine();
		return bufferString.toString();
	}
}
