package com.calmelix.util;

/**
 * 字符串工具类。
 */
public class StringUtil {

	/**
	 * A value gives its toString(), and null (a missing cell) gives an empty string.
	 */
	public static String getString(Object obj) {
		return obj == null ? "" : obj.toString();
	}
}
