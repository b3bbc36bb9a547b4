package cn.com.midelia.install;

import java.io.File;
import java.io.IOException;

import org.apache.struts2.ServletActionContext;
import org.springframework.util.FileSystemUtils;

/**
 * Copies the files that the web app ships for the JVM to where the JVM looks for them; called by
 * the install action. A folder the web app does not ship is skipped.
 */
public class InstallCopyExtraFile {

	/**
	 * WEB-INF/fonts into the JRE's font folder (the fonts of the generated images).
	 */
	public static void copyFontFile() throws IOException {
		copy("/WEB-INF/fonts", new File(System.getProperty("java.home"), "lib" + File.separator + "fonts"));
	}

	/**
	 * Sigar's native libraries of WEB-INF/sigar into the folder Sigar loads them from:
	 * org.hyperic.sigar.path, else the first folder of java.library.path.
	 */
	public static void copySigar() throws IOException {
		copy("/WEB-INF/sigar", new File(System.getProperty("org.hyperic.sigar.path",
				System.getProperty("java.library.path").split(File.pathSeparator)[0])));
	}

	private static void copy(String webPath, File to) throws IOException {
		String from = ServletActionContext.getServletContext().getRealPath(webPath);
		if (from != null && new File(from).isDirectory()) {
			FileSystemUtils.copyRecursively(new File(from), to);
		}
	}
}
