package cn.com.midelia.sdk.tools;

import java.io.IOException;

/**
 * Base64 text to bytes; line breaks in the text are skipped.
 */
public class Base64 {

	public static byte[] decodeBuffer(String text) throws IOException {
		try {
			return java.util.Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
