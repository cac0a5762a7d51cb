package com.cytalia.stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * 替身服务（stand-in）启动入口：在本机启动短信服务、用户服务和七牛上传服务的替身，
 * 端口取自各模块发布的配置文件（在项目根目录运行）。
 */
public class Stubs {
	/** 用户服务替身的端口：客户端库没有地址配置，由调用方传入 http://127.0.0.1:18082/ */
	public static final int USER_PORT = 18082;
	private static final ObjectMapper JSON = new ObjectMapper();

	public static void main(String[] args) throws IOException {
		SmsStub.start(port("001_client/src/main/resources/sms.properties", "sms.url"));
		UserStub.start(USER_PORT);
		File dir = new File("stubs/target/qiniu-files");
		QiniuStub.start(port("002_service/src/main/resources/qiniu.properties", "qiniu.upHost"), dir);
		System.out.println("替身服务已启动，七牛上传文件保存在 " + dir.getAbsolutePath());
	}

	/** 配置文件中某个地址的端口 */
	public static int port(String file, String key) throws IOException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		Matcher m = Pattern.compile(":(\\d+)").matcher(props.getProperty(key));
		m.find();
		return Integer.parseInt(m.group(1));
	}

	/** 启动表单接口服务：api 以请求路径的最后一段和表单参数算出应答 */
	static HttpServer serve(int port, BiFunction<String, Map<String, String>, Object> api) throws IOException {
		return serve(port, ex -> {
			String path = ex.getRequestURI().getPath();
			reply(ex, api.apply(path.substring(path.lastIndexOf('/') + 1), form(ex)));
		});
	}

	static HttpServer serve(int port, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	static byte[] body(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		InputStream in = ex.getRequestBody();
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(body(ex), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return form;
	}

	static void reply(HttpExchange ex, Object answer) throws IOException {
		byte[] bytes = JSON.writeValueAsBytes(answer);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, Object> ok(Object data) {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("success", true);
		result.put("data", data);
		return result;
	}

	static Map<String, Object> refuse(String msg) {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("success", false);
		result.put("msg", msg);
		return result;
	}
}
