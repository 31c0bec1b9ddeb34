/*
 * Logs tickets in and out through AsClientWrapper, then reads memcached directly to check what was
 * stored. Each login puts a bean under AS_TICKET_LOGIN_ followed by the ticket, and logout removes
 * that entry.
 */
package com.test.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

public class AsClientWrapperTest {
	private static final String ASCACHE = "stubs/ascache.properties";
	private static final String ASCLIENT = "stubs/asclient.properties";

	/**
	 * Reads a private field by reflection, because the stored bean is checked field by field.
	 * getDeclaredField only finds fields declared on the bean's own class.
	 */
	private static Object field(Object bean, String name) throws Exception {
		Field field = bean.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(bean);
	}

	@Test
	public void ticketIsLoggedInAndOut() throws Exception {
		MemcachedClient client = new XMemcachedClientBuilder(AddrUtil.getAddresses("127.0.0.1:11211")).build();
		try {
			AsClientWrapper.login("ticket1", ASCACHE, ASCLIENT);
			// The three-argument login above is expected to take ecCode acme and userIdentify 1
			// from the properties files, while this form sets both explicitly.
			AsClientWrapper.login("ticket2", "ec2", "user2", ASCACHE, ASCLIENT);

			Object bean = client.get("AS_TICKET_LOGIN_ticket1");
			assertEquals("ticket1", field(bean, "ticket"));
			assertEquals("acme", field(bean, "ecCode"));
			assertEquals("1", field(bean, "userIdentify"));
			assertTrue((Long) field(bean, "ticketPeriod") > System.currentTimeMillis());
			bean = client.get("AS_TICKET_LOGIN_ticket2");
			assertEquals("ec2", field(bean, "ecCode"));
			assertEquals("user2", field(bean, "userIdentify"));

			AsClientWrapper.logout("ticket1", ASCACHE, ASCLIENT);
			assertNull(client.get("AS_TICKET_LOGIN_ticket1"));
		} finally {
			client.shutdown();
		}
	}
}
