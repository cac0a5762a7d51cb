/*
 * Checks both send forms against SmsStub, which starts once before the class and stops after it,
 * on the port named in sms.url of this module's sms.properties.
 */
package com.cytalia.comm.sms.client;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cytalia.common.util.ActResult;
import com.cytalia.stubs.SmsStub;
import com.cytalia.stubs.Stubs;
import com.sun.net.httpserver.HttpServer;

public class SmsClientTest {
	private static HttpServer server;
	private final SmsClient client = new SmsClient();

	@BeforeClass
	public static void startStub() throws Exception {
		// The path is relative to the working directory, so these tests must run from the
		// 001_client folder.
		server = SmsStub.start(Stubs.port("src/main/resources/sms.properties", "sms.url"));
	}

	@AfterClass
	public static void stopStub() {
		server.stop(0);
	}

	@Test
	public void bothSendFormsAreAccepted() {
		ActResult<String> first = client.send("13800000001", "【示例】", "您好", "127.0.0.1", "test");
		ActResult<String> second = client.send("13800000002", "【示例】", "您好", "127.0.0.1", "test", "{}", "order-1");
		assertTrue(first.isSuccess());
		assertTrue(second.isSuccess());
		// SmsStub numbers each accepted message, so the two answers carry different ids.
		assertNotEquals(first.getData(), second.getData());
	}

	@Test
	public void emptyMobileIsRefused() {
		// An empty mobile fails the stub's eleven-digit check, which answers success false
		// together with a message.
		ActResult<String> result = client.send("", "【示例】", "您好", "127.0.0.1", "test");
		assertFalse(result.isSuccess());
		assertNotNull(result.getMsg());
	}
}
