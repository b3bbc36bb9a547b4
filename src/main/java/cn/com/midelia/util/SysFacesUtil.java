package cn.com.midelia.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

/**
 * System faces: the face codes typed in messages and the image each stands for.
 */
public class SysFacesUtil {

	/**
	 * Reads code=image pairs from sys_faces.properties (UTF-8) on the classpath into the context
	 * attribute "sysFaces", and a regex matching any code, longest first, into "sysFacesPattern".
	 * A missing file gives no faces and a pattern that matches nothing.
	 */
	public static void loadPatternToContext(ServletContext sc) {
		Properties faces = new Properties();
		InputStream in = SysFacesUtil.class.getResourceAsStream("/sys_faces.properties");
		if (in != null) {
			try {
				faces.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<String> codes = new ArrayList<String>(faces.stringPropertyNames());
		Collections.sort(codes, new Comparator<String>() {
			public int compare(String a, String b) {
				return b.length() - a.length();
			}
		});
		StringBuilder pattern = new StringBuilder("(?!)");
		for (String code : codes) {
			pattern.append('|').append(Pattern.quote(code));
		}
		sc.setAttribute("sysFaces", faces);
		sc.setAttribute("sysFacesPattern", pattern.toString());
	}
}
