/*
 * Never reads or checks the upload token, unlike Qiniu's upload service, which refuses an upload
 * whose token is missing or invalid; every parsable multipart post is written to disk.
 */
package com.cytalia.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

/**
 * 七牛上传服务器的替身（stand-in）：接收七牛 SDK 的表单上传（multipart 的 token、key、file），
 * 把文件按 key 写到本地目录 dir 下，应答 {"key", "hash"}。
 */
public class QiniuStub {
	public static HttpServer start(int port, File dir) throws IOException {
		return Stubs.serve(port, ex -> {
			// ISO-8859-1 使每个字节对应一个字符，便于按 boundary 切分
			String body = new String(Stubs.body(ex), StandardCharsets.ISO_8859_1);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			Map<String, byte[]> parts = new HashMap<>();
			for (String part : body.split(boundary)) {
				int start = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (start > 0 && name > 0) {
					parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
							part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			String key = new String(parts.get("key"), StandardCharsets.UTF_8);
			byte[] file = parts.get("file");
			File target = new File(dir, key);
			target.getParentFile().mkdirs();
			Files.write(target.toPath(), file);
			Map<String, Object> answer = new LinkedHashMap<>();
			answer.put("key", key);
			try {
				answer.put("hash", Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file)));
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
			ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
			Stubs.reply(ex, answer);
		});
	}
}
