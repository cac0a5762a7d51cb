/*
 * Formats a Date as yyyy-MM-dd text in the JVM's default time zone.
 */
package com.cytalia.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/**
	 * 日期转字符串 yyyy-MM-dd
	 */
	public static String dateToStr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
