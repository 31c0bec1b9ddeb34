/*
 * Checks two ways LineReader splits a UTF-8 file. readLine ends lines at LF or CRLF and rejects a
 * lone CR, while readSql ends a statement at a semicolon. Both give null at the end.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Test;

public class LineReaderTest {

	private LineReader reader(String content) throws Exception {
		File file = File.createTempFile("lines", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return new LineReader(new FileInputStream(file));
	}

	@Test
	public void readsLfAndCrlfLinesAndEmptyLines() throws Exception {
		// Traced: the CRLF yields one, the bare LF yields an empty line, and two is still returned
		// although no newline follows it.
		LineReader reader = reader("one\r\n\n中文\ntwo");
		assertEquals("one", reader.readLine());
		assertEquals("", reader.readLine());
		assertEquals("中文", reader.readLine());
		assertEquals("two", reader.readLine());
		assertNull(reader.readLine());
		reader.close();
	}

	@Test
	public void readsStatementBySemicolon() throws Exception {
		LineReader reader = reader("select 1;\nselect 2;");
		assertEquals("select 1;", reader.readSql());
		// The newline after the first semicolon stays at the head of the next statement.
		assertEquals("\nselect 2;", reader.readSql());
		assertNull(reader.readSql());
	}

	@Test
	public void bareCarriageReturnIsRefused() throws Exception {
		try {
			reader("one\rtwo").readLine();
			fail();
		} catch (Exception e) {
			assertEquals("Invalid Windows New Line Format", e.getMessage());
		}
	}
}
