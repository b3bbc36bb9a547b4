package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRole;
import cn.com.midelia.wyt.model.po.std.WytLevelAuthority;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;

import java.util.List;

/**
 * delete(id) only clears the account (deleted flag, data, password); deleteUser removes it.
 */
public interface IWytUserDao extends IBaseDao<WytUser, Integer> {

	List<WytUser> getUsersFuzzy(String keyWords);

	void listPage(WytUser t, PageResult pageResult);

	void listPageBySearch(WytUser t, PageResult pageResult);

	List<String> getExistsLoginNumber();

	WytUser getByLoginName(String loginName);

	void saveUserRegister(Integer opId, WytUser user, WytCorpUser corpUser, WytCorpUserRole... roles);

	void listPageForExactValue(WytUser wytUser, PageResult pageResult);

	void update(WytUser wytUser, WytUserCard wytUserCard);

	void getPageList(WytUser t, PageResult pageResult);

	void FuzzQueryUser(String dname, int flag, PageResult pageResult);

	void getList(PageResult pageResult);

	/**
	 * 1 when uid may manage otherId (corp admin, or branch admin over a plain user or over a
	 * branch admin of a branch uid manages), else -1.
	 */
	int compareUser(Integer uid, Integer otherId);

	void saveImportData(WytUser user, List<WytUser> users);

	void getNotCorpUser(String keyStr, PageResult pageResult, boolean isState);

	void getUsers(String searchContent, PageResult pageResult);

	WytUser login(String account);

	WytUser init(String loginNumber, String loginName, String password, String displayName, Integer sex);

	WytLevelAuthority getCorpMaxMan(int id);

	WytCorpInfo getCorpNowMan(int id);

	Object getUniqueColumnByProperty(String columnName, String property, String value);

	WytUser getWytUserByActiveKey(String activeKey);

	/**
	 * conidtion is a WytUserCondition; searcher is not used.
	 */
	void searchForEnterprise(Integer searcher, Integer corpID, WytUser conidtion, PageResult pageResult);

	void search(Integer searcher, Integer corpID, WytUser conidtion, PageResult pageResult);

	/**
	 * By email, mobile, login name (where the user allows that login) or IM number.
	 */
	WytUser getByAccount(String account);

	boolean isUIDExists(Integer id);

	/**
	 * Whether a user other than uid, not deleted, has that mobile.
	 */
	boolean isMobileExists(String mobile, int uid);

	/**
	 * The id of the user of that SMS extension number, or null.
	 */
	Integer getIdBySmsExp(String smsExp);
}
