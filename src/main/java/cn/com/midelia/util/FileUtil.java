package cn.com.midelia.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileUtil {

	/**
	 * Writes one block of an upload. Blocks are numbered from 1, so block n starts at byte
	 * (n - 1) * blockSize; a resent block overwrites itself. A new upload (isAppend false) starts
	 * from an empty file. An index outside 1..blockCount throws RulesException(2000100018), and
	 * more data than blockSize throws RulesException(2000100020).
	 */
	public static void saveFile(String path, boolean isAppend, Long blockIndex, Long blockSize,
			Long blockCount, InputStream in) throws IOException {
		if (blockIndex < 1 || blockIndex > blockCount) {
			throw new RulesException(2000100018);
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			if (!isAppend) {
				raf.setLength(0);
			}
			raf.seek((blockIndex - 1) * blockSize);
			byte[] buf = new byte[8192];
			long total = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				total += n;
				if (total > blockSize) {
					throw new RulesException(2000100020);
				}
				raf.write(buf, 0, n);
			}
		} finally {
			raf.close();
		}
	}
}
