/*
 * Turns Chinese text into pinyin through pinyin4j, either as whole syllables or as their first
 * letters only. Both public methods share convert() and a single output format that is set up once
 * in the static block.
 */
package cn.com.midelia.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Lower-case pinyin without tones (ü as v). Characters without pinyin are kept as they are; a
 * character with several readings takes the first.
 */
public class PinYin {
	/**
	 * Shared by every call. It is only configured in the static block and only read after that.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** "张三" gives "zhangsan". */
	public static String getPinYin(String str) {
		return convert(str, false);
	}

	/** "张三" gives "zs". */
	public static String getPinYinHeadChar(String str) {
		return convert(str, true);
	}

	private static String convert(String str, boolean head) {
		// Null gives null and an empty string gives "".
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			// Characters with no reading, such as digits and letters, are copied unchanged, so
			// "张3" gives "zhang3".
			if (pinyin == null || pinyin.length == 0 || pinyin[0].length() == 0) {
				sb.append(c);
			} else if (head) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(pinyin[0]);
			}
		}
		return sb.toString();
	}
}
