package cn.com.midelia.im.plugins.weather;

import static org.junit.Assert.assertEquals;

import cn.com.midelia.wyt.web.listeners.pInitDataListener;

import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;

import stub.weather.WeatherHosts;

/**
 * The weather chain against the stand-in of its outside hosts on port 80, which this JVM reaches
 * under their names through the hosts file of surefire's weather run: the city of an address, its
 * code from the codes the start loads, then the city's weather.
 */
public class WeatherUtilTest {

	private static void give(String query) throws Exception {
		new URL("http://127.0.0.1/" + query).openStream().close();
	}

	@Test
	public void cityCodeOfAnAddressThenItsWeather() throws Exception {
		pInitDataListener.loadWeatherCities();
		WeatherHosts hosts = new WeatherHosts();
		hosts.start(80);
		try {
			String today = "{\"weatherinfo\":{\"city\":\"深圳\",\"cityid\":\"101280601\",\"weather\":\"多云\"}}";
			give("place?ip=203.0.113.5&location=" + URLEncoder.encode("广东省深圳市 电信", "UTF-8"));
			give("weather?code=101280601&forecast=&today=" + URLEncoder.encode(today, "UTF-8"));
			String code = WeatherUtil.getInstance().getCityCode("203.0.113.5");
			assertEquals("101280601", code);
			assertEquals(today, WeatherUtil.getTodayJson(code));
			assertEquals("", WeatherUtil.getInstance().getCityCode("203.0.113.6"));
		} finally {
			hosts.stop();
		}
	}
}
