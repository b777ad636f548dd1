/*
 * Upper-cases the first word character after each word boundary, so hello world-wide becomes Hello
 * World-Wide; null or empty input is returned unchanged.
 */
package com.nornenex.academy.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Capitaize {
	private static final Pattern bound = Pattern.compile("\\b(\\w)");
	public static String capitalize_word(String string) {
		if (string!=null && string.length()>0) {
			StringBuffer buffer = new StringBuffer(string.length());
			Matcher matcher = bound.matcher(string);

			while (matcher.find()) {
				// \w matches only ASCII letters, digits and underscore, so the replacement never
				// holds the $ or \ that appendReplacement treats specially.
				matcher.appendReplacement(buffer, matcher.group().toUpperCase());
			}
			matcher.appendTail(buffer);
			System.out.println(buffer.toString()+" Capitalize");
			return buffer.toString();
		} else {
			System.out.println("null");
			return string;
		}
	}
}
