/*
 * Holds a corporation's display and contact settings, all set through the one constructor, and is
 * Serializable. miniPage() turns the stored mini page setting into the JSON text to use. It falls
 * back to a default built from the "minipage" entry of ConfigurationUrlManager when the corp's own
 * setting is blank or not switched on.
 */
package cn.com.midelia.im.cluster.cache.corp;

import cn.com.midelia.im.cluster.config.ConfigurationUrlManager;
import cn.com.midelia.im.cluster.dto.config.ConfigurationUrlDto;

import java.io.Serializable;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class CorpSettingInfo implements Serializable {
    private static final long serialVersionUID = 5335235422670946135L;
    
    private Integer corpId;
    private String miniPage;
    /**
     * These initial values never survive, since the only constructor sets every field.
     */
    private boolean allowDisplayStructure = false;
    private String icon;
    private boolean allowContact = true;
    private boolean allowSearch = true;
    private boolean allowChangeDisplayName = true;
    private String accountPrefix;
    private String joinChar;
    private int corpUserSort = 0;

    /**
     * @param corpId
     * @param miniPage
     * @param allowDisplayStructure
     * @param icon
     * @param allowContact
     * @param allowSearch
     * @param allowChangeDisplayName
     * @param accountPrefix
     * @param joinChar
     * @param corpUserSort
     */
    public CorpSettingInfo(Integer corpId, String miniPage,
            boolean allowDisplayStructure, String icon, boolean allowContact,
            boolean allowSearch, boolean allowChangeDisplayName,
            String accountPrefix, String joinChar, int corpUserSort) {
        this.corpId = corpId;
        this.miniPage = miniPage;
        this.allowDisplayStructure = allowDisplayStructure;
        this.icon = icon;
        this.allowContact = allowContact;
        this.allowSearch = allowSearch;
        this.allowChangeDisplayName = allowChangeDisplayName;
        this.accountPrefix = accountPrefix;
        this.joinChar = joinChar;
        this.corpUserSort = corpUserSort;
    }


    public Integer getCorpId() {
        return corpId;
    }

    public String getMiniPage() {
        return miniPage;
    }
    /**
     * 返回集团的miniPage配置，未设置或未开启时返回系统默认配置
     * @return
     */
    public String miniPage(){
    	// Cases: blank gives the default; JSON with "open":false or with no "open" key gives the
    	// default; JSON with "open":true is returned as stored; text that is not a JSON object is
    	// returned as stored.
    	if(StringUtils.isNotBlank(miniPage)){
    		try {
				JSONObject o = JSONObject.fromObject(miniPage);
				// getBoolean also throws for an "open" value that is neither a boolean nor
				// "true"/"false", which lands in the catch and returns the stored text.
				if(!o.has("open") || !o.getBoolean("open")){
					return getSysMiniPage();
				}
			} catch (JSONException e) {
				// 非JSON格式时原样返回
			}
    		return miniPage;
    	}
    	return getSysMiniPage();
    }
    
    private String getSysMiniPage(){
    	// Needs the "minipage" entry to exist; the result always carries "open":true, so passing
    	// it back through miniPage() returns it unchanged.
    	ConfigurationUrlDto miniPageDto = ConfigurationUrlManager.getInstance().getConfig("minipage");
		JSONObject o = new JSONObject();
		o.put("url", miniPageDto.getUrl());
		o.put("params", miniPageDto.getParameters());
		o.put("width", miniPageDto.getWidth());
		o.put("height", miniPageDto.getHeight());
		o.put("open", true);
		return o.toString();
    }

    public String getAccountPrefix() {
        return accountPrefix;
    }

    public String getJoinChar() {
        return joinChar;
    }

    public boolean isAllowDisplayStructure() {
        return allowDisplayStructure;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isAllowContact() {
        return allowContact;
    }

    public boolean isAllowSearch() {
        return allowSearch;
    }
    
    public boolean isAllowChangeDisplayName() {
        return allowChangeDisplayName;
    }

    public int getCorpUserSort() {
        return corpUserSort;
    }

    public void setCorpUserSort(int corpUserSort) {
        this.corpUserSort = corpUserSort;
    }

}
