/*
 * A post to any path on this port counts as a send, and ids restart at 1 on each start.
 */
package com.cytalia.stubs;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import com.sun.net.httpserver.HttpServer;

/**
 * 短信服务的替身（stand-in）：替代公司的短信服务，不真正发短信，
 * 给每条收到的短信编号并在发件箱（标准输出）打印一行。
 */
public class SmsStub {
	public static HttpServer start(int port) throws IOException {
		AtomicLong lastId = new AtomicLong();
		return Stubs.serve(port, (path, f) -> {
			String mobile = f.get("mobile");
			String content = f.get("content");
			if (mobile == null || !mobile.matches("\\d{11}")) {
				return Stubs.refuse("手机号不是11位数字: " + mobile);
			}
			if (content == null || content.isEmpty()) {
				return Stubs.refuse("短信内容为空");
			}
			String id = String.valueOf(lastId.incrementAndGet());
			System.out.println("发件箱 id=" + id + " mobile=" + mobile + " signature=" + f.get("signature")
					+ " content=" + content + " source=" + f.get("source") + " outId=" + f.get("outId"));
			return Stubs.ok(id);
		});
	}
}
