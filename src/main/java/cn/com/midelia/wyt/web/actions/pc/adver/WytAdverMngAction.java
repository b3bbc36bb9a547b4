/*
 * Serves advertising requests as JSON. getConfigs picks which pre-rendered ad HTML page a position
 * should show, using the current user's first role and level. The two subjoin methods add a show
 * or a click to an ad's tallies, and checkAdverDate reports expiry for a list of ads. Request
 * values reach the config, vid and adverIds fields through their setters before the action method
 * runs, and prototype scope makes the container create a fresh instance for each lookup.
 */
package cn.com.midelia.wyt.web.actions.pc.adver;

import cn.com.midelia.wyt.model.adver.biz.IWytSysAdverRoleBiz;
import cn.com.midelia.wyt.model.adver.biz.IWytSysAdverStatisticsBiz;
import cn.com.midelia.wyt.model.adver.biz.IWytSysAdvertisingClickBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.po.enumtype.WytSysAdverStatisticsType;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.user.biz.IWytUserRoleLevelBiz;
import cn.com.midelia.wyt.web.actions.base.BaseAction;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller
public class WytAdverMngAction extends BaseAction {
	private static final long serialVersionUID = -7753724028364396143L;
	@Resource
	private IWytUserRoleLevelBiz wytUserRoleLevelBiz;
	@Resource
	private IWytSysAdverStatisticsBiz wytSysAdverStatisticsBiz;
	final String showAdver = "showAdver";
	@Resource
	private IWytSysAdverRoleBiz roleAdBiz;

	private String path;// 广告保存路径
	private String config;// 位置广告配置项

	@Resource
	private IWytSysAdvertisingClickBiz wytSysAdvertisingClickBiz;

	@Resource
	private IConfigUrlBiz configUrlBiz;

	/**
	 * @return the config
	 */
	public String getConfig() {
		return config;
	}

	/**
	 * @param config
	 *            the config to set
	 */
	public void setConfig(String config) {
		this.config = config;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 获取广告名称
	 * 
	 * @throws Exception
	 */
	public String getConfigs() throws Exception {
		// Position settings for the requested config key: the enable flag gates all page selection
		// below, and the size, save path and parameters are copied into the response.
		WytSysConfigurationUrl configurationUrl = configUrlBiz.get(config);
		// The display count is turned into text and parsed back, so it must render as a whole
		// number; a positive count selects the default page.
		Integer defaultCount = Integer.parseInt(wytSysAdvertisingClickBiz
				.getDisplayCount(config, false) + "");
		JSONObject o = new JSONObject();
		String unifiedLogin = getUNIFIED_LOGIN_KEY();
		WytUser user = this.getCurrentUser();
		// Only the first role-level entry of the user counts; with none, only the default page can
		// be chosen.
		List<WytUserRoleLevel> list = wytUserRoleLevelBiz.getUserRoleLevels(user
				.getId());
		WytUserRoleLevel leavel = null;
		if (list.size() > 0) {
			leavel = list.get(0);
		}

		String htmlName = "";
		boolean isEnable = false;
		// This local shadows the path field, so a value set through setPath plays no part here; it
		// starts as the ad directory under the site URL.
		String path = this.getCurrentURL() + "res/adver/";
		if (configurationUrl.getIsEnable()) {

			// Later matches overwrite htmlName, so the exact role and level page wins, then the
			// role with level 0, then the default _0_0 page.
			if (defaultCount > 0) {
				// The t parameter carries the current time in milliseconds, so the URL differs on
				// every call; the unified login key is appended for the page.
				htmlName = getConfig() + "_0_0.html?t=" + new Date().getTime()
						+ "&UNIFIED_LOGIN_KEY=" + unifiedLogin;
				isEnable = true;
			}
			if (leavel != null) {
				Integer count = roleAdBiz.getRoleAdverByRoleAndConfigurationCount(
						getConfig(), leavel.getId().getRole().getId(), leavel
								.getLevel().getId());
				// Example: config top, role 3, level 5 with a matching ad gives
				// top_3_5.html?t=…&UNIFIED_LOGIN_KEY=….
				if (count > 0) {
					htmlName = getConfig()
							+ "_"
							+ leavel.getId().getRole().getId()
							+ "_"
							+ leavel.getLevel().getId()
							+ ".html?t="
							+ new Date().getTime()
							+ "&UNIFIED_LOGIN_KEY=" + unifiedLogin;

					isEnable = true;
				} else {
					// Fallback lookup asking for ads stored for the same role under level 0.
					Integer count1 = roleAdBiz.getRoleAdverByRoleAndConfigurationCount(
							getConfig(), leavel.getId().getRole().getId(), 0);
					if (count1 > 0) {
						htmlName = getConfig() + "_" + leavel.getId().getRole().getId()
								+ "_" + 0 + ".html?t=" + new Date().getTime()
								+ "&UNIFIED_LOGIN_KEY=" + unifiedLogin;
						isEnable = true;
					}
				}
			}

		}
		// When the position is disabled or nothing matched, htmlName stays empty, so htmlPath is
		// just the directory and isEnable is false.
		path = path + htmlName;
		o.put("htmlPath", path);
		o.put("roleAdverIsEnable", true);
		o.put("success", true);
		o.put("width", configurationUrl.getWidth());
		o.put("height", configurationUrl.getHeight());
		o.put("isEnable", isEnable);
		o.put("savePath", configurationUrl.getSavePath());
		o.put("parameters", configurationUrl.getParameters());
		return super.sendJson(o);
	}

	private Integer vid;

	public Integer getVid() {
		return vid;
	}

	public void setVid(Integer vid) {
		this.vid = vid;
	}

	/**
	 * 叠加展示频率次数
	 * 
	 * @throws Exception
	 */
	public String subjoinShowFrequency() throws Exception {
		// vid must be set from the request first; the business call's returned count is sent back
		// as a quoted string under result.
		Integer result = this.wytSysAdverStatisticsBiz.subjoinFrequency(vid,
				WytSysAdverStatisticsType.getForShow());
		return super.sendJson("{\"result\":\"" + result + "\"}");
	}

	/**
	 * 叠加点击频率次数
	 * 
	 * @throws Exception
	 */
	public String subjoinClickFrequency() throws Exception {
		// Same as the show counter, but records a click for vid.
		Integer result = this.wytSysAdverStatisticsBiz.subjoinFrequency(vid,
				WytSysAdverStatisticsType.getForClick());
		return super.sendJson("{\"result\":\"" + result + "\"}");
	}

	private String adverIds;

	public String getAdverIds() {
		return adverIds;
	}

	public void setAdverIds(String adverIds) {
		this.adverIds = adverIds;
	}

	public String checkAdverDate() throws Exception {
		// adverIds is expected to end with a comma, which is cut off: "4,7," becomes "4,7" and
		// yields ids 4 and 7, while an empty string yields an empty data array.
		String str = !"".equals(getAdverIds()) ? getAdverIds().substring(0,
				getAdverIds().lastIndexOf(",")) : "";
		String[] idStr = StringUtils.split(str, ",");
		Integer[] idList = new Integer[idStr.length];
		JSONObject o = new JSONObject();
		o.put("success", true);
		JSONArray ja = new JSONArray();
		for (int i = 0; i < idStr.length; i++) {
			idList[i] = Integer.parseInt(idStr[i]);
			JSONObject jo = new JSONObject();
			jo.put("id", idList[i]);
			// Each id costs two calls, loading the ad and then passing it to checkAdverDate, whose
			// answer is stored as isExpired.
			jo.put("isExpired", this.wytSysAdvertisingClickBiz
					.checkAdverDate(this.wytSysAdvertisingClickBiz.getAdvById(idList[i])));
			idList[i] = Integer.parseInt(idStr[i]);
			ja.add(jo);
		}
		o.put("data", ja);
		return super.sendJson(o.toString());
	}
}
