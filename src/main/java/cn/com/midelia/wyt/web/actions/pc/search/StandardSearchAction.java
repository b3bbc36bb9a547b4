/*
 * Answers the friend-search screen's AJAX calls. One group of doGet* methods returns lookup lists
 * (group types, industries, roles, provinces, districts, cities) as arrays of id/name pairs inside
 * sendSuccess. The three search hooks inherited from AbstractSearchAction each pass a condition
 * object bound from the request, together with the shared page result from getPageResult(), to a
 * biz search method. They then turn the page's list into JSON, with the paging data attached under
 * "pageResult". User search picks one of two output shapes, depending on the SEARCH_FOR_ENTERPRISE
 * setting.
 */
package cn.com.midelia.wyt.web.actions.pc.search;

import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.util.HTMLUtil;
import cn.com.midelia.util.RegexPattern;
import cn.com.midelia.util.WytCorpCondition;
import cn.com.midelia.util.WytGroupsCondition;
import cn.com.midelia.util.WytUserCondition;
import cn.com.midelia.util.img.RemoteImage;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytBaseCityBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytBaseProvinceBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.dic.biz.IDistrictMngBiz;
import cn.com.midelia.wyt.model.dic.biz.IWytBaseIndustryBiz;
import cn.com.midelia.wyt.model.dic.biz.IWytIndustryBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsTypeBiz;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;
import cn.com.midelia.wyt.model.po.std.WytBaseDistrict;
import cn.com.midelia.wyt.model.po.std.WytBaseIndustry;
import cn.com.midelia.wyt.model.po.std.WytBaseProvince;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;
import cn.com.midelia.wyt.model.po.std.WytIndustry;
import cn.com.midelia.wyt.model.po.std.WytRole;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.user.biz.IRoleMngBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;

import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 添加好友时的搜索
 * 
 */
@Scope("prototype")
@Controller
public class StandardSearchAction extends AbstractSearchAction {

    private static final long serialVersionUID = 3722151878072876199L;
    /**
     * The three search conditions are filled from request parameters and passed unchanged to the
     * matching biz search.
     */
    private WytUserCondition         userCondition;
    private WytGroupsCondition       groupCondition;
    private WytCorpCondition         corpCondition;
    @Resource
    IWytGroupsTypeBiz                wytGroupsTypeBiz;

    @Resource
    IWytGroupsBiz                    wytGroupsBiz;

    @Resource
    IWytUserCardBiz                  wytUserCardBiz;
    @Resource
    IWytUserBiz                      wytUserBiz;
    @Resource
    IConfigBiz                       configBiz;

    @Resource
    IRoleMngBiz                      roleBiz;

    @Resource
    IWytIndustryBiz                  industryBiz;

    @Resource
    IConfigUrlBiz                    configUrlBiz;

    @Resource
    IWytUserStateBiz                 wytUserStateBiz;
    
    @Resource
    IWytBaseIndustryBiz    wytBaseIndustryBiz;

    @Resource
    IWytBaseProvinceBiz    wytBaseProvinceBiz;

    @Resource
    IDistrictMngBiz        districtMngBiz;

    @Resource
    IWytBaseCityBiz        wytBaseCityBiz;
    
    @Resource
    IWytCorpInfoBiz        wytCorpInfoBiz;

    protected WytUserCard            friendCard;

    private Integer                  typeId;

    private Integer                  provinceId;

    private Integer                  industryId;

    private Integer                  districtId;


    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    /**
     * @return the typeId
     */
    public Integer getTypeId() {
        return typeId;
    }

    /**
     * @param typeId
     *            the typeId to set
     */
    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    /**
     * Reads the SEARCH_FOR_ENTERPRISE flag, passing true as the second argument.
     * searchUserResult() uses it to pick the output shape.
     */
    public boolean isEnterprise() {
        return configBiz.is("SEARCH_FOR_ENTERPRISE", true);
    }

    public String doGetAllGroupTypes() throws Exception {
        List<WytGroupsType> grouptypes = wytGroupsTypeBiz.getParentGroupsType();
        return sendSuccess(generatorJson(grouptypes).toString());
    }
    /**
     * Writes items in relaxed JSON with unquoted keys, for example two types become
     * [{id:1,name:"A"},{id:2,name:"B"}]. An empty list gives "[]". Commas go before every item
     * except the first, and type names are written as-is.
     */
    private StringBuffer generatorJson(List<WytGroupsType> grouptypes){
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < grouptypes.size(); i++) {
            WytGroupsType gt = grouptypes.get(i);
            sb.append((i == 0) ? "" : ",");
            sb.append("{id:").append(gt.getId()).append(",name:\"").append(gt.getTypeName()).append("\"}");
        }
        sb.append("]");
        return sb;
    }

    public String doGetGroupTypesByTID() throws Exception {
       // Returns the child types of the parent given by the typeId request parameter, in the same
       // array shape as doGetAllGroupTypes().
       List<WytGroupsType> grouptypes = wytGroupsTypeBiz.getGroupTypeByPId(typeId);
       return sendSuccess(generatorJson(grouptypes).toString());
    }

    public String doGetAllIndustries() throws Exception {
        // Uses wytBaseIndustryBiz here, while doGetIndustryBase() asks industryBiz. Both produce
        // the same id/name array format.
        List<WytBaseIndustry> industries = wytBaseIndustryBiz.getAllIndustryList();
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < industries.size(); i++) {
            WytBaseIndustry gt = industries.get(i);
            sb.append((i == 0) ? "" : ",");
            sb.append("{id:").append(gt.getId()).append(",name:\"").append(gt.getIndustryName()).append("\"}");
        }
        sb.append("]");
        return sendSuccess(sb.toString());
    }
    
    public String doGetIndustryBase() throws Exception{
    	List<WytBaseIndustry> list=industryBiz.getIndustryBase();
    	StringBuffer sb = new StringBuffer();
    	sb.append("[");
    	for(int i=0;i<list.size();i++){
    		WytBaseIndustry stryBase=list.get(i);
    		sb.append((i==0)?"":",");
    		sb.append("{id:").append(stryBase.getId()).append(",name:\"").append(stryBase.getIndustryName()).append("\"}");
    	}
    	sb.append("]");
        return sendSuccess(sb.toString());
    }

    public String doGetIndustryBybaseId() throws Exception{
    	// Lists the industries under the base industry given by the industryId request parameter.
    	List<WytIndustry> list=industryBiz.getIndustry(industryId);
    	
    	StringBuffer sb = new StringBuffer();
    	sb.append("[");
    	for(int i=0;i<list.size();i++){
    		WytIndustry stry=list.get(i);
    		sb.append((i==0)? "":",");
    		sb.append("{id:").append(stry.getId()).append(",name:\"").append(stry.getName()).append("\"}");
    	}
    	sb.append("]");
        return sendSuccess(sb.toString());
    }
    
    public String doGetRoles() throws Exception{
    	List<WytRole> list=roleBiz.getAll();
    	
    	StringBuffer sb = new StringBuffer();
    	sb.append("[");
    	for(int i=0;i<list.size();i++){
    		WytRole role=list.get(i);
    		sb.append((i==0)?"":",");
    		sb.append("{id:").append(role.getId()).append(",name:\"").append(role.getName()).append("\"}");
    	}
    	sb.append("]");
        return sendSuccess(sb.toString());
    }

    public String doGetAllProvinces() throws Exception {
        // Asks only for provinces under a fixed country id of 1.
        List<WytBaseProvince> provinces = wytBaseProvinceBiz.getAllProvinceByCountryId(1);
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < provinces.size(); i++) {
            WytBaseProvince gt = provinces.get(i);
            sb.append((i == 0) ? "" : ",");
            sb.append("{id:").append(gt.getId()).append(",name:\"").append(gt.getProvinceName()).append("\"}");
        }
        sb.append("]");
        return sendSuccess(sb.toString());
    }

    public String doGetDistrictByPID() throws Exception {
        // Districts come from the provinceId request parameter, and cities below come from
        // districtId. Together they let a client narrow down province, then district, then city.
        List<WytBaseDistrict> districts = districtMngBiz.getDistrictByPId(provinceId);
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < districts.size(); i++) {
            WytBaseDistrict gt = districts.get(i);
            sb.append((i == 0) ? "" : ",");
            sb.append("{id:").append(gt.getId()).append(",name:\"").append(gt.getDistrictName()).append("\"}");
        }
        sb.append("]");
        return sendSuccess(sb.toString());
    }

    public String doGetCityByDID() throws Exception {
        List<WytBaseCity> cities = wytBaseCityBiz.getAllCitiesByDistrictId(districtId);
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < cities.size(); i++) {
            WytBaseCity gt = cities.get(i);
            sb.append((i == 0) ? "" : ",");
            sb.append("{id:").append(gt.getId()).append(",name:\"").append(gt.getCityName()).append("\"}");
        }
        sb.append("]");
        return sendSuccess(sb.toString());
    }

    /**
     * Builds the enterprise-mode user rows as a JSONObject. Each row has profile fields, a photo
     * URL, an online state, a company name and an address. Display name and watchword go through
     * HTMLUtil.encode, while the login name does not.
     */
    public JSON generatorUserResultForEnterprise(List<WytUser> users) {
        JSONObject ob = new JSONObject();
        ob.put("success", true);
        JSONArray rows = new JSONArray();
        for (WytUser u : users) {
            JSONObject result = new JSONObject();
            result.put("id", u.getId());
            result.put("displayName", HTMLUtil.encode(u.getDisplayName()));
            result.put("loginName", u.getDisplayAccount());
            result.put("sex", u.getSex());
            result.put("watchword", HTMLUtil.encode(u.getWatchword()));
            result.put("addFriendType", u.getAddFriendType());

            // The stored head image is used only if it is non-blank, looks like a URL and can be
            // reached. Otherwise the photo is a default image under the UploadHead save path,
            // named by sex, such as ".../1.jpg".
            if (!StringUtils.isBlank(u.getHeadFileName()) && RegexPattern.isUrl(u.getHeadFileName())
                    && RemoteImage.isImageCanVisit(u.getHeadFileName())) {
                result.put("photo", u.getHeadFileName());
            } else {
                String url = getCurrentURL() + configUrlBiz.get("UploadHead").getSavePath() + "/" + u.getSex() + ".jpg";
                result.put("photo", url);
            }
            // The state comes from the cluster's in-memory user. A user not found there is
            // reported as state 0.
            User ou = UserManager.getUser(u.getId());
            if (ou != null) {
                result.put("state", ou.getUserState().getUserStateEnum().intValue());
            } else {
                result.put("state", 0);
            }
            
            // Defaults for users with no company data: a fixed label for the company name and "-"
            // for the address.
            String corpName = "非公司用户";
            String address = "-";
            if(u.isCorpUser()){
                // A company user gets the company short name and an address of
                // "province-district", with "-city" added when the city is non-blank. The defaults
                // stay if the cached corp user info or the corp record is missing.
                CorpUserInfo corpUserInfo = CorpUserInfoManager.getInstance().getCorpUser(u.getId());
                if(corpUserInfo != null){
                    WytCorpInfo corpInfo = wytCorpInfoBiz.getById(corpUserInfo.getCorpId());
                    if(corpInfo != null){
                        corpName = corpInfo.getShortName();
                        address = corpInfo.getProvince() + "-" + corpInfo.getDistrict();
                        if(StringUtils.isNotBlank(corpInfo.getCity())){
                            address += "-" + corpInfo.getCity();
                        }
                    }
                }
            }else{
                // For other users the full record is loaded again. The address is filled only when
                // the district is non-blank, for example "P-D" or "P-D-C".
                WytUser user = wytUserBiz.getById(u.getId());
                if(StringUtils.isNotBlank(user.getCurrentAddressDistrict())){
                    address = user.getCurrentAddressProvince() + "-" + user.getCurrentAddressDistrict();
                    if(StringUtils.isNotBlank(user.getCurrentAddressCity())){
                        address +="-"+  user.getCurrentAddressCity();
                    }
                }
            }
            result.put("corpName", corpName);
            result.put("address", address);
            rows.add(result);
        }
        ob.put("result", rows);

        // The page result's "list" property is left out, because those rows already appear under
        // "result".
        JsonConfig config = new JsonConfig();
        config.setExcludes(new String[] { "list" });
        ob.put("pageResult", JSONObject.fromObject(getPageResult(), config));
        return ob;

    }

    /**
     * Gives the same user rows as the enterprise form but without company name or address. It
     * builds them as relaxed JSON text and then parses that text with JSONObject.fromObject.
     */
    public JSON generatorUserResult(List<WytUser> users) {
        StringBuffer sb = new StringBuffer();
        sb.append("{success:true,result:[");
        for (int i = 0; i < users.size(); i++) {
            WytUser u = users.get(i);
            sb.append((i == 0) ? "" : ",");
            sb.append("{id:").append(u.getId()).append(",").append("displayName:\"").append(HTMLUtil.encode(u.getDisplayName())).append("\",").append("loginName:\"").append(u.getDisplayAccount())
                    .append("\",").append("sex:").append(u.getSex()).append(",").append("watchword:\"").append(HTMLUtil.encode(u.getWatchword())).append("\",").append("addFriendType:")
                    .append(u.getAddFriendType()).append(",").append("photo:\"");

            if (!StringUtils.isBlank(u.getHeadFileName()) && RegexPattern.isUrl(u.getHeadFileName())
                    && RemoteImage.isImageCanVisit(u.getHeadFileName())) {
                sb.append(u.getHeadFileName());
            } else {
                String url = getCurrentURL() + configUrlBiz.get("UploadHead").getSavePath() + "/" + u.getSex() + ".jpg";
                sb.append(url);
            }
            
            sb.append("\",").append("state:");
            User ou = UserManager.getUser(u.getId());
            if (ou != null) {
               sb.append(ou.getUserState().getUserStateEnum().intValue());
            } else {
                sb.append(0);
            }
            sb.append("}");
        }

        JsonConfig config = new JsonConfig();
        config.setExcludes(new String[] { "list" });
        // Appends the paging data, again without its list, then closes the result array and the
        // outer object.
        sb.append("],pageResult:").append(JSONObject.fromObject(getPageResult(), config)).toString();
        sb.append("}");

        // Parsing the text turns the unquoted keys into a real JSON object.
        return JSONObject.fromObject(sb.toString());
    }

    /**
     * Builds group rows, each with name, category, validation flag, group number and creator
     * display name.
     */
    private JSON generatorGroupResult(List<WytGroups> groups) {
        StringBuffer sb = new StringBuffer();

        sb.append("{success:true,result:[");
        for (int i = 0; i < groups.size(); i++) {
            WytGroups group = groups.get(i);
            sb.append((i == 0) ? "" : ",");
            sb.append("{id:").append(group.getId()).append(",");

            // The category is "Parent-Child" when the parent type can be found. Otherwise it is
            // just the group's own type name.
            WytGroupsType type = wytGroupsTypeBiz.get(group.getParentTypeId());
            String categoryName = ((type != null) ? (type.getTypeName() + "-") : "") + group.getWytGroupsType().getTypeName();
            sb.append("groupName:\"").append(HTMLUtil.encode(group.getTeamCaption())).append("\",");
            sb.append("groupCategory:\"").append(HTMLUtil.encode(categoryName)).append("\",");
            sb.append("teamValidate:").append(group.getTeamValidate()).append(",");
            sb.append("groupNumber:").append(group.getGroupNumber()).append(",");
            sb.append("creater:\"").append(HTMLUtil.encode(group.getWytUser().getDisplayName())).append("\"}");
        }
        JsonConfig config = new JsonConfig();
        config.setExcludes(new String[] { "list" });

        sb.append("],pageResult:").append(JSONObject.fromObject(getPageResult(), config)).toString();
        sb.append("}");

        return JSONObject.fromObject(sb.toString());
    }

    private JSON generatorCorpResult(List<WytCorpInfo> corps){
        StringBuffer sb = new StringBuffer();

        sb.append("{success:true,result:[");
        for (int i = 0; i < corps.size(); i++) {
            WytCorpInfo corp = corps.get(i);
            sb.append((i == 0) ? "" : ",");
            // The row id is the id of the company's owning user, not a company id. The client
            // therefore gets an id that refers to a user, with addFriendType from that user.
            sb.append("{id:").append(corp.getWytUser().getId()).append(",loginName:\"").append(HTMLUtil.encode(corp.getWytUser().getDisplayAccount())).append("\",");
            sb.append("corpName:\"").append(HTMLUtil.encode(corp.getCorpName())).append("\",");
            sb.append("creater:\"").append(HTMLUtil.encode(corp.getWytUser().getDisplayName())).append("\",");
            sb.append("addFriendType:").append(corp.getWytUser().getAddFriendType()).append("}");
        }
        JsonConfig config = new JsonConfig();
        config.setExcludes(new String[] { "list" });

        sb.append("],pageResult:").append(JSONObject.fromObject(getPageResult(), config)).toString();
        sb.append("}");
        return JSONObject.fromObject(sb.toString());
    }
    
    public WytGroupsCondition getGroupCondition() {
        return groupCondition;
    }

    /**
     * @param groupCondition
     *            the groupCondition to set
     */
    public void setGroupCondition(WytGroupsCondition groupCondition) {
        this.groupCondition = groupCondition;
    }

    /**
     * @return the userCondition
     */
    public WytUserCondition getUserCondition() {
        return userCondition;
    }

    /**
     * @param userCondition
     *            the userCondition to set
     */
    public void setUserCondition(WytUserCondition userCondition) {
        this.userCondition = userCondition;
    }

    @Override
    protected JSON searchCorpResult() {
        // The page result passed in is read for its list right after this call, so this call is
        // what fills that list.
        wytCorpInfoBiz.listPageCorps(corpCondition, getPageResult());
        return generatorCorpResult(getPageResult().getList());
    }
    @Override
    protected JSON searchGroupResult() {
        // Group search is scoped to the current user's id along with the bound group condition.
        wytGroupsBiz.listPageGroups(getCurrentUser().getId(), groupCondition, getPageResult());
        return generatorGroupResult(getPageResult().getList());
    }

    @Override
    protected JSON searchUserResult() {
        // User search also passes the current user's id. The filled page list is then rendered in
        // enterprise or plain form, depending on isEnterprise().
        wytUserBiz.search(getCurrentUser().getId(), userCondition, getPageResult());

        if (isEnterprise()) {
            return generatorUserResultForEnterprise(getPageResult().getList());
        } else {
            return generatorUserResult(getPageResult().getList());
        }
    }

    /**
     * @return the corpCondition
     */
    public WytCorpCondition getCorpCondition() {
        return corpCondition;
    }

    /**
     * @param corpCondition the corpCondition to set
     */
    public void setCorpCondition(WytCorpCondition corpCondition) {
        this.corpCondition = corpCondition;
    }
}
