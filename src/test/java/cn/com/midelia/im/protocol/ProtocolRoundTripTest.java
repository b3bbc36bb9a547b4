/*
 * Finds every concrete class with a public toJson() and fromJson(JSONObject) under the listed
 * package directories of the compiled classes, fills it through its setters, writes it to JSON
 * text, parses that text into a fresh instance and compares each setter's getter on both sides.
 * sample and filled call each other to fill nested protocol types, bounded by a depth counter.
 * assertSame compares nested protocols by their JSON, arrays and lists element by element, and all
 * other values with equals. The count check at the end makes a wrong or empty class directory fail
 * instead of passing with nothing checked.
 */
package cn.com.midelia.im.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Every protocol, walked package by package: each setter gets a value from the table below, and
 * fromJson(toJson()) on a new instance must give every value back through its getter.
 */
public class ProtocolRoundTripTest {

	/**
	 * Slash-form paths below the classes directory; the test turns them into dotted package names
	 * for Class.forName.
	 */
	private static final String[] PACKAGES = { "cn/com/midelia/im/protocol", "cn/com/midelia/core/server/udp/p2p" };

	/** Sample values by type; nested protocols are filled the same way. */
	private Object sample(Type type, int n, int depth) throws Exception {
		// A parameterized type such as List<X> is reduced to its raw class for the checks below,
		// while type keeps the argument for the list case.
		Class<?> c = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
		// n shifts each value so different setters of one class get different values; for example
		// the third setter (n=2) of an int gets 9, so a field read back from the wrong key fails
		// the comparison.
		if (c == int.class || c == Integer.class) return 7 + n;
		if (c == long.class || c == Long.class) return 1234567890123L + n;
		if (c == short.class || c == Short.class) return (short) (3 + n);
		if (c == byte.class || c == Byte.class) return (byte) (2 + n);
		if (c == double.class || c == Double.class) return 2.5 + n;
		if (c == float.class || c == Float.class) return 1.5f + n;
		if (c == boolean.class || c == Boolean.class) return Boolean.TRUE;
		// The non-ASCII character checks that text survives toString and re-parsing.
		if (c == String.class) return "v" + n + "中";
		if (c.isArray()) {
			Object a = Array.newInstance(c.getComponentType(), 2);
			// Elements use n and n+1, so the two elements differ and an order swap would be
			// caught.
			for (int i = 0; i < 2; i++) Array.set(a, i, sample(c.getComponentType(), n + i, depth));
			return a;
		}
		if (List.class.isAssignableFrom(c) && type instanceof ParameterizedType) {
			List<Object> l = new ArrayList<Object>();
			// Only the first type argument is used; a raw List is not ParameterizedType and falls
			// through to null.
			for (int i = 0; i < 2; i++) l.add(sample(((ParameterizedType) type).getActualTypeArguments()[0], n + i, depth));
			return l;
		}
		// The depth limit stops the recursion for protocols that contain themselves or each other;
		// past depth 3, or for an unknown type, null is returned and filled skips that setter.
		if (hasJson(c) && depth < 3) return filled(c, depth + 1);
		return null;
	}

	private static boolean hasJson(Class<?> c) {
		try {
			c.getMethod("toJson");
			c.getMethod("fromJson", JSONObject.class);
			// Abstract classes and interfaces cannot be made with newInstance, so they are neither
			// walked nor filled.
			return !Modifier.isAbstract(c.getModifiers()) && !c.isInterface();
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private Object filled(Class<?> c, int depth) throws Exception {
		Object p = c.newInstance();
		int n = 0;
		for (Method m : c.getMethods()) {
			// Only setters with a getter of the same type are set, because only those can be
			// checked after reading back.
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && getter(c, m) != null) {
				Object v = sample(m.getGenericParameterTypes()[0], n++, depth);
				// A null sample leaves the field at whatever the new instance holds, on the sent
				// side only.
				if (v != null) m.invoke(p, v);
			}
		}
		return p;
	}

	private static Method getter(Class<?> c, Method setter) {
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method g = c.getMethod(prefix + setter.getName().substring(3));
				// The getter's return type must equal the setter's parameter type exactly; "get"
				// is tried before "is".
				if (g.getReturnType() == setter.getParameterTypes()[0]) return g;
			} catch (NoSuchMethodException e) {
			}
		}
		return null;
	}

	/** Compares values; protocols by their JSON, arrays and lists element by element. */
	private void assertSame(String where, Object expected, Object actual) throws Exception {
		// Nested protocols are compared through toJson with JSONObject.similar, so they need no
		// equals of their own.
		if (expected != null && hasJson(expected.getClass())) {
			assertTrue(where, actual != null && json(expected).similar(json(actual)));
		} else if (expected != null && expected.getClass().isArray()) {
			assertEquals(where, Array.getLength(expected), Array.getLength(actual));
			for (int i = 0; i < Array.getLength(expected); i++) assertSame(where + "[" + i + "]", Array.get(expected, i), Array.get(actual, i));
		} else if (expected instanceof List) {
			assertEquals(where, ((List<?>) expected).size(), ((List<?>) actual).size());
			for (int i = 0; i < ((List<?>) expected).size(); i++) assertSame(where + "[" + i + "]", ((List<?>) expected).get(i), ((List<?>) actual).get(i));
		} else {
			assertEquals(where, expected, actual);
		}
	}

	private static JSONObject json(Object p) throws Exception {
		return (JSONObject) p.getClass().getMethod("toJson").invoke(p);
	}

	private List<Class<?>> protocols(File dir, String pkg) throws Exception {
		List<Class<?>> list = new ArrayList<Class<?>>();
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.isDirectory()) {
				list.addAll(protocols(f, pkg + "." + f.getName()));
			} else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
				// Nested classes (file names with $) are skipped; a class is kept only if hasJson
				// accepts it.
				Class<?> c = Class.forName(pkg + "." + f.getName().replace(".class", ""));
				if (hasJson(c)) list.add(c);
			}
		}
		return list;
	}

	@Test
	public void everyProtocolReadsBackWhatItWrites() throws Exception {
		int walked = 0;
		// The classes directory is where BaseProtocol was loaded from; if that is a jar, the
		// package paths below it do not exist, listFiles gives null and no protocol is found.
		File classes = new File(BaseProtocol.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		for (String pkg : PACKAGES) {
			File dir = new File(classes, pkg);
			for (Class<?> c : protocols(dir, pkg.replace('/', '.'))) {
				Object sent = filled(c, 0);
				Object read = c.newInstance();
				// Going through toString and a new JSONObject makes the read side parse real text
				// instead of sharing the writer's object.
				c.getMethod("fromJson", JSONObject.class).invoke(read, new JSONObject(json(sent).toString()));
				for (Method m : c.getMethods()) {
					Method g = m.getName().startsWith("set") && m.getParameterTypes().length == 1 ? getter(c, m) : null;
					if (g != null) assertSame(c.getSimpleName() + "." + g.getName(), g.invoke(sent), g.invoke(read));
				}
				walked++;
			}
		}
		// More than 100 protocols must have been walked.
		assertTrue("protocols walked: " + walked, walked > 100);
	}
}
