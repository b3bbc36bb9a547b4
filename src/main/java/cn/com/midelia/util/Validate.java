/*
 * Holds a single null test that is true only for a null reference.
 */
package cn.com.midelia.util;

public class Validate {

	public static boolean isObjectNull(Object object) {
		return object == null;
	}
}
