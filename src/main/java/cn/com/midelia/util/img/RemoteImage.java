/*
 * Judges an image URL usable when it is non-blank and passes RegexPattern.isUrl; nothing is
 * fetched or checked remotely.
 */
package cn.com.midelia.util.img;

import cn.com.midelia.util.RegexPattern;

import org.apache.commons.lang.StringUtils;

public class RemoteImage {

	public static boolean isImageCanVisit(String url)
	{
		if(StringUtils.isBlank(url))
			return false;
		if(!RegexPattern.isUrl(url))
			return false;
		
		return true;
	}
}
