/*
 * Resolves a client IP address to a weather city code and fetches weather pages for a code over
 * HTTP. getCityCode runs two IP lookups, the local IPToAddress library and the remote ip138 page,
 * takes a city name out of the location text, and maps that name to a code through
 * WeatherCityManager. The two static fetchers then take that code.
 */
package cn.com.midelia.im.plugins.weather;

import cn.com.midelia.commons.plugin.std.exception.WeatherPluginException;
import cn.com.midelia.im.cluster.cache.weather.WeatherCityManager;
import cn.com.midelia.util.HttpClientUtils;
import cn.com.midelia.util.IPToAddress;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WeatherUtil {
	
	
	 protected Log log = LogFactory.getLog(this.getClass());
	private static WeatherUtil weatyerUtil = null;
	
	/**
	 * Creates the shared instance on the first call; later calls return that same object.
	 */
	public static WeatherUtil getInstance() {
		if(weatyerUtil == null)
			weatyerUtil = new WeatherUtil();
		return weatyerUtil;
	}
	
	/**
	 * 根据IP查询所在地（ip138），失败时返回空串
	 */
	private  String  getCityName(String ip) {
		String str = "";
		String strUrl = "http://www.ip138.com/ips138.asp?ip=" +ip;
		try {
			String res = HttpClientUtils.getReturnString("GB2312",strUrl);
			String tag = "<td align=\"center\"><ul class=\"ul1\"><li>本站主数据：";
			// Keeps the text after the main-data marker, cuts it before the reference-data marker,
			// and returns the first space-separated token. Any exception, such as a failed
			// request, gives the empty string instead.
			res = res.substring(res.indexOf(tag)+tag.length());
			tag = "</li><li>参考数据一：";
			res = res.substring(0,res.indexOf(tag));
			return res.split(" ")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public String getCityCode(String ip){
		String czLocation =IPToAddress.getLocation(ip).getCountry();
		log.info("czLocation:{city:"+czLocation+",ip:"+ip+"}");
		String location =this.getCityName(ip);
		log.info("ip138:{city:"+location+",ip:"+ip+"}");
		// The ip138 result is used when it is not blank; otherwise the local lookup's text is
		// used.
		if(StringUtils.isBlank(location)){
			location = czLocation;
		}
		
		String cityName = "";
		// Example: "广东省深圳市" gives "深圳" and "北京市" gives "北京"; text without "市" returns an empty
		// code rather than throwing.
		if(location.indexOf("市") != -1 &&
				location.indexOf("省") != -1) {
			cityName = location.substring(location.indexOf("省") + 1, location.indexOf("市"));
		} else if(location.indexOf("市") != -1) {
			cityName = location.substring(0, location.indexOf("市"));
		} else {
			return "";
		}
		
		// Reached when nothing lies between "省" and "市", or nothing lies before "市".
		if(StringUtils.isBlank(cityName)){
			throw new WeatherPluginException(1, "找不到对应的城市!");
		}
		
		log.info("城市名称："+ cityName);
		
		
		String cityCode = WeatherCityManager.getInstance().getCityCode(cityName);
		
		return cityCode;
	}
	
	/**
	 * 获取城市指数的实时天气信息
	 * @throws IOException
	 */
	public static String getWeathersJson(String cityCode) throws IOException {
		// The city code is used directly as the page name, and a failed request reaches the caller
		// as an IOException.
		String url = "http://m.weather.com.cn/data/"+cityCode+".html";
		System.err.println("url:"+url);
		 return  HttpClientUtils.getReturnString(url);
	}
	
	
	/**
	 * 获取城市指数的实时天气信息
	 * @throws IOException
	 */
	public static String getTodayJson(String cityCode) throws IOException {
		String url = "http://www.weather.com.cn/data/cityinfo/"+cityCode+".html";
		System.err.println("url:"+url);
		return  HttpClientUtils.getReturnString(url);
		 
	}
	
	
}
