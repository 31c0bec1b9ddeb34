/*
 * Stand-in for the MongoDB server, which is not served here: mongo-java-server's in-memory backend
 * does the storing and querying. This backend answers what mongo-java-driver 2.x asks beside:
 * a server version below 2.7 (so the driver logs in with MONGODB-CR), getnonce, authenticate
 * against the database, user and password it was started with, and a capped create made plain.
 * Start it with: MongoStub [port] database user password (port 27017 when not given).
 */
package com.test.stub;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import io.netty.channel.Channel;

public class MongoStub extends MemoryBackend {
	private final String database;
	private final String user;
	private final String password;

	public MongoStub(String database, String user, String password) {
		this.database = database;
		this.user = user;
		this.password = password;
	}

	private static String md5hex(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}

	private Document authenticate(String databaseName, Document query) throws Exception {
		String key = md5hex(query.get("nonce") + user + md5hex(user + ":mongo:" + password));
		if (!databaseName.equals(database) || !user.equals(query.get("user")) || !key.equals(query.get("key"))) {
			throw new MongoServerError(18, "auth failed");
		}
		return new Document("dbname", databaseName).append("user", user).append("ok", 1.0);
	}

	@Override
	public CompletionStage<Document> handleCommandAsync(Channel channel, String databaseName, String command,
			Document query) {
		try {
			switch (command) {
			case "buildinfo":
				// Always reports 2.6.0, where MongoDB reports its own version.
				return CompletableFuture.completedFuture(new Document("version", "2.6.0")
						.append("versionArray", Arrays.asList(2, 6, 0, 0)).append("ok", 1.0));
			case "getnonce":
				return CompletableFuture.completedFuture(
						new Document("nonce", UUID.randomUUID().toString().replace("-", "")).append("ok", 1.0));
			case "authenticate":
				return CompletableFuture.completedFuture(authenticate(databaseName, query));
			case "create":
				// Drops capped, so a plain collection is made where MongoDB makes a capped one.
				query.remove("capped");
				break;
			default:
			}
		} catch (Exception e) {
			return CompletableFuture.failedFuture(e);
		}
		return super.handleCommandAsync(channel, databaseName, command, query);
	}

	public static void main(String[] args) {
		int port = args.length > 3 ? Integer.parseInt(args[0]) : 27017;
		int first = args.length - 3;
		MongoServer server = new MongoServer(new MongoStub(args[first], args[first + 1], args[first + 2]));
		server.bind("127.0.0.1", port);
		System.out.println("MongoDB stand-in on " + server.getLocalAddress());
	}
}
