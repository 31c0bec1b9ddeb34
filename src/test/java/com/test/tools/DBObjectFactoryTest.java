/*
 * Runs DBObjectFactory against a MySQL database rebuilt for each test. It covers row insert,
 * select, update and delete; SQL scripts and CSV files; listing, truncating and dropping tables;
 * the errors for rows without a primary key, failing scripts and short CSV lines; and main
 * printing rows as JSON.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DBObjectFactoryTest {
	private DBObjectFactory factory;

	/**
	 * Writes UTF-8 content to a temp file that is removed when the JVM exits, so scripts and CSV
	 * files can be passed by path.
	 */
	private static File tempFile(String suffix, String content) throws Exception {
		File file = File.createTempFile("tools", suffix);
		file.deleteOnExit();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	@Before
	public void open() throws Exception {
		// Connects to the stub database only to drop and recreate tools_test. Each test therefore
		// starts from an empty schema in utf8mb4, which holds the Chinese values.
		DBObjectFactory stub = new DBObjectFactory("127.0.0.1", "stub", "root", "0");
		stub.execute("drop database if exists tools_test");
		stub.execute("create database tools_test default character set utf8mb4");
		stub.close();
		factory = new DBObjectFactory("127.0.0.1", "tools_test", "root", "0");
		factory.execute("create table t_person (id int auto_increment primary key, name varchar(20))");
	}

	@After
	public void close() throws Exception {
		factory.execute("drop database tools_test");
		factory.close();
	}

	@Test
	public void rowsAreInsertedSelectedUpdatedAndDeleted() throws Exception {
		DBObject row = factory.create("t_person");
		row.get("name").set("张三");
		row.insert();
		row = factory.create("t_person");
		row.get("name").set("o'neil");
		row.insert();

		// auto_increment on the fresh table gives 张三 id 1 and o'neil id 2, and the id = 2 delete
		// below relies on that. The expected JSON lists name before id.
		DBObject first = factory.select("t_person", "where name = '张三'").get(0);
		assertEquals("{\"name\":\"张三\",\"id\":1}", first.toJsonString());
		first.get("name").set("李四");
		first.update();
		factory.select("t_person", "where id = 2").get(0).delete();

		ArrayList<DBObject> rows = factory.select("t_person");
		assertEquals(1, rows.size());
		assertEquals("李四", rows.get(0).get("name").toString());
	}

	@Test
	public void scriptsCsvAndTables() throws Exception {
		// The script mixes plain statements with a DELIMITER block, so a procedure body whose
		// inner semicolons end no statement is created and then called.
		File script = tempFile(".sql", "insert into t_person(name) values('a');\n"
				+ "DELIMITER //\n"
				+ "create procedure add_person(in n varchar(20))\nbegin\n  insert into t_person(name) values(n);\nend //\n"
				+ "DELIMITER ;\n"
				+ "call add_person('b');\n");
		factory.execute(script);
		File csv = tempFile(".csv", "id,name\r\n10,c\r\n");
		// The CSV header names both columns, so its row takes id 10. The script rows took ids 1
		// and 2, which gives three rows with b at id 2.
		factory.insertFromCSV("t_person", csv.getPath());
		assertEquals(3, factory.select("t_person").size());
		assertEquals("b", factory.select("t_person", "where id = 2").get(0).get("name").toString());

		factory.execute("create table t_other (id int)");
		assertEquals("[t_other, t_person]", factory.getTablesName().toString());
		// truncate empties the tables but keeps them, as the listing after dropTable still shows
		// t_person.
		factory.truncate();
		assertEquals(0, factory.select("t_person").size());
		factory.dropTable("t_other");
		assertEquals("[t_person]", factory.getTablesName().toString());
		factory.dropTables();
		assertTrue(factory.getTablesName().isEmpty());
	}

	@Test
	public void rowWithoutPrimaryKeyIsNotUpdatedOrDeleted() throws Exception {
		// t_log has no primary key, so update and delete must refuse the row even though insert
		// succeeds.
		factory.execute("create table t_log (line varchar(20))");
		DBObject row = factory.create("t_log");
		row.get("line").set("x");
		row.insert();
		try {
			row.update();
			fail();
		} catch (Exception e) {
			assertEquals("No Primary Key Available", e.getMessage());
		}
		try {
			row.delete();
			fail();
		} catch (Exception e) {
			assertEquals("No Primary Key Available", e.getMessage());
		}
	}

	@Test
	public void scriptWithAFailingStatementThrows() throws Exception {
		File script = tempFile(".sql", "insert into t_missing(name) values('a');\n");
		try {
			factory.execute(script);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("t_missing"));
		}
	}

	@Test
	public void csvLineWithAnotherValueCountIsRefused() throws Exception {
		File csv = tempFile(".csv", "id,name\n1\n");
		try {
			factory.insertFromCSV("t_person", csv.getPath());
			fail();
		} catch (Exception e) {
			assertEquals("Column Lenght Not Match Value Length", e.getMessage());
		}
	}

	@Test
	public void mainPrintsEachRowAsJson() throws Exception {
		factory.execute("create table t_ecss_person (id int primary key, name varchar(20))");
		factory.execute("insert into t_ecss_person values (1, 'a'), (2, 'b')");
		// main prints to System.out, so its output is captured as UTF-8 and the old stream is
		// restored in finally. The check uses contains because more may be printed.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			DBObjectFactory.main(new String[] { "jdbc:mysql://127.0.0.1:3306/tools_test" });
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString("UTF-8");
		assertTrue(printed, printed.contains("{\"name\":\"a\",\"id\":1}\n{\"name\":\"b\",\"id\":2}\n"));
	}
}
