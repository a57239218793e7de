/*
 * Part of the backend stand-in: reads a multipart/form-data body into its text fields and files.
 */
package com.ralrito.standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private Multipart() {
	}

	/** Text parts go to fields; file parts go to files under their file name, in body order. */
	static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
		byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
				.getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int headStart = pos + boundary.length + 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			int next = indexOf(body, boundary, headStart);
			if (headEnd < 0 || next < 0) {
				return;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			Matcher file = FILENAME.matcher(head);
			Matcher name = NAME.matcher(head);
			if (file.find()) {
				files.put(file.group(1), data);
			} else if (name.find()) {
				fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
