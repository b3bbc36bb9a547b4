/*
 * Escapes text for HTML display, converting angle brackets, ampersands, quotes and spaces to
 * entities and line breaks to br tags.
 */
package cn.com.midelia.util;

public class HTMLUtil {
	
	public static String encode(String html) {
		char[] msgs = html.toCharArray();
		StringBuffer result = new StringBuffer();
		boolean nn=false;
		for (int i = 0; i < msgs.length; i++) {
			char c = html.charAt(i);
			String temp="";
			switch (c) {
				case '<':
					temp = "&lt;";
					break;
				case '>':
					temp = "&gt;";
					break;
				case '&':
					temp = "&amp;";
					break;
				case '"':
					temp = "&quot;";
					break;
				// The flag drops the next character only when it reaches the default branch, so
				// "\r\n" becomes a single br tag; a following escaped character is not dropped.
				case '\r':
					//不支持，用<br/>替代
					temp = "<br/>";
					//跳过下一个字符
					nn=true;
					break;
				case ' ':
					temp = "&nbsp;";
					break;
				default:
					if(nn)
					{
						nn=false;
						break;
					}
					temp = c+"";
			}
			result.append(temp);
		}
		return result.toString();
	}
}
