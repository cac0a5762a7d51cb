/*
 * Tests whether a value is null or its toString() text is empty.
 */
package com.cytalia.common.util;

public class StringUtils {
	/**
	 * 是否为null或空字符串
	 */
	public static boolean isNullOrEmpty(Object obj) {
		return obj == null || obj.toString().isEmpty();
	}
}
