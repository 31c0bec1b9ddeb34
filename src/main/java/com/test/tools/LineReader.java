/*
 * Reads a byte stream one byte at a time into a shared 1 MiB buffer and decodes each chunk through
 * CommonTools.encodeString. readSql returns bytes up to and including ';', and readLine returns a
 * line with its terminator stripped. Both methods share the same buffer, so calls must not
 * overlap. null means the stream ended with nothing read.
 */
package com.test.tools;

import java.io.FileInputStream;
import java.io.IOException;

public class LineReader {

	private FileInputStream fs = null;
	private static int BUF_SIZE = 1024 * 1024;
	private byte buffer[] = new byte[BUF_SIZE];

	public LineReader(FileInputStream fs) {
		this.fs = fs;
	}

	public String readSql() throws Exception {

		byte token = ';';

		int pos = 0;
		int read = 0;
		try {

			do {
				read = fs.read();
				if (read == -1) {
					break;
				}
				buffer[pos++] = (byte) read;
				// The check runs after the byte is stored, so a chunk of exactly BUF_SIZE bytes
				// throws even if its last byte is ';'.
				if (pos >= BUF_SIZE) {
					throw new Exception("Buffer Not Enough");
				}
			} while (token != read);

		} catch (IOException e) {
			// A read failure counts as end of stream, so any bytes read so far are still returned.
			read = -1;
		}

		// 文件已结束, 没有读取到数据
		if (pos == 0 && -1 == read) {
			return null;
		}

		// 返回读取到的数据
		byte bs[] = new byte[pos];
		System.arraycopy(buffer, 0, bs, 0, pos);
		return CommonTools.encodeString(bs);
	}

	public String readLine() throws Exception {

		int pos = 0;
		int read = 0;

		try {
			while (true) {
				read = fs.read();
				if (read == -1) {
					break;
				} else if (read == '\r') {
					// A lone '\r' not followed by '\n' is rejected, so "a\rb" throws rather than
					// returning "a".
					read = fs.read();
					if (read == '\n') {
						break;
					} else {
						throw new Exception("Invalid Windows New Line Format");
					}
				} else if (read == '\n') {
					break;
				}

				buffer[pos++] = (byte) read;

				if (pos >= BUF_SIZE) {
					throw new Exception("Buffer Not Enough");
				}
			}
		} catch (IOException e) {
			read = -1;
		}

		// 文件已结束, 没有读取到数据
		if (pos == 0 && -1 == read) {
			return null;
		}

		// 读取到了回车, 是一个空行
		if (pos == 0) {
			return "";
		}

		// 返回读取到的数据
		byte bs[] = new byte[pos];
		System.arraycopy(buffer, 0, bs, 0, pos);
		return CommonTools.encodeString(bs);
	}

	public void close() throws Exception {
		fs.close();
	}
}
