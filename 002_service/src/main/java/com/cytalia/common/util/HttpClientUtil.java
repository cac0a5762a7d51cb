/*
 * Sends one HTTP request with its parameters as form fields and returns the body as UTF-8 text,
 * whatever the status code. Each call creates and closes its own default client and response. Any
 * IOException becomes an IllegalStateException that names the URL.
 */
package com.cytalia.common.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 请求工具
 */
public class HttpClientUtil {
	/**
	 * 以表单发送参数，null 值不发送
	 * @param method 请求方式，如 "post"
	 * @return 响应内容
	 */
	public static String sendHttpRequest(String method, String url, Map<String, Object> params) {
		RequestBuilder builder = RequestBuilder.create(method.toUpperCase()).setUri(url).setCharset(StandardCharsets.UTF_8);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() != null) {
				// RequestBuilder puts these in a URL-encoded form body for POST and in the query
				// string for GET, and toString gives each value's text.
				builder.addParameter(entry.getKey(), entry.getValue().toString());
			}
		}
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(builder.build())) {
			return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("请求失败: " + url, e);
		}
	}
}
