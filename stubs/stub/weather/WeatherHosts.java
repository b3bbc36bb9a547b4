/*
 * Stand-in for the outside hosts of cn.com.midelia.im.plugins.weather.WeatherUtil: the ip138
 * location page (www.ip138.com) and the weather pages (m.weather.com.cn, www.weather.com.cn). The
 * program's JVM reaches it under those names through a hosts file (-Djdk.net.hosts.file=) that
 * maps them to 127.0.0.1, so it listens on port 80. It answers with what it is given:
 *   /place      ip, location         the address's location, as ip138 gives it (广东省深圳市 电信)
 *   /weather    code, today, forecast  the weather texts of a city code
 *   /ips138.asp ip                   the ip138 page (GB2312); the location only for a placed address
 *   /data/cityinfo/<code>.html       the today text given for the code, else ""
 *   /data/<code>.html                the forecast text given for the code, else ""
 * Run: java stub.weather.WeatherHosts 80
 */
package stub.weather;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import stub.StubServer;

public class WeatherHosts extends StubServer {

	private Map<String, String> places = new HashMap<String, String>();

	private Map<String, String> pages = new HashMap<String, String>();

	protected String answer(String path, Map<String, String> params) {
		if (path.equals("/place")) {
			places.put(params.get("ip"), params.get("location"));
			return "0";
		}
		if (path.equals("/weather")) {
			pages.put("/data/cityinfo/" + params.get("code") + ".html", params.get("today"));
			pages.put("/data/" + params.get("code") + ".html", params.get("forecast"));
			return "0";
		}
		if (path.equals("/ips138.asp")) {
			String location = places.get(params.get("ip"));
			return "<html><body><table><tr>" + (location == null ? "<td>" + params.get("ip") + "</td>"
					: "<td align=\"center\"><ul class=\"ul1\"><li>本站主数据：" + location + "</li><li>参考数据一：" + location + "</li></ul></td>")
					+ "</tr></table></body></html>";
		}
		String page = pages.get(path);
		return page == null ? "" : page;
	}

	protected String charset(String path) {
		return path.equals("/ips138.asp") ? "GB2312" : "UTF-8";
	}

	public static void main(String[] args) throws IOException {
		new WeatherHosts().start(Integer.parseInt(args[0]));
	}
}
