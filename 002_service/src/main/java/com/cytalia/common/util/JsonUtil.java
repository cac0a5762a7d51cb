/*
 * Shares one ObjectMapper, configured once, across all calls, and turns Jackson's IOExceptions
 * into IllegalArgumentException; a parse failure quotes the whole input.
 */
package com.cytalia.common.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 转换工具
 */
public class JsonUtil {
	/**
	 * Untyped JSON integers come back as Long rather than Integer, and JSON fields with no
	 * matching property are ignored instead of failing the parse.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.enable(DeserializationFeature.USE_LONG_FOR_INTS)
			.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	public static Object getObject(String json, Class<?> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON解析失败: " + json, e);
		}
	}

	public static String toJsonString(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转换失败", e);
		}
	}
}
