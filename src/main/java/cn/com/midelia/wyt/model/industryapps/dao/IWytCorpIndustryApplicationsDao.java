package cn.com.midelia.wyt.model.industryapps.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryApplications;

import java.util.List;

public interface IWytCorpIndustryApplicationsDao extends
		IBaseDao<WytCorpIndustryApplications, Integer> {
	/**
	 * 判断当前应用是否存在
	 * 
	 * @param appId
	 * @return
	 */
	public boolean isAppExists(Integer appId);
	
	/**
	 * 判断一个应用是否含用于认证的标示
	 * 
	 * @param identityID
	 * @param appId
	 * @return
	 */
	public boolean isIdentityIDValid(String identityID , Integer appId);

	/**
	 * 判断一个应用是否不存在envent事件
	 * 
	 * @param appId
	 * @return
	 */
	public boolean isNotHaveDoEvents(Integer appId);


	/**
	 * 获取用户的行业应用
	 * 
	 * @param uid
	 * @param position
	 * @return
	 */
	public List<WytCorpIndustryApplications> getByUserId(Integer corpId ,Integer branchsId, Integer uid,
			AppsPosition position);

	/**
	 * 加载当前用户可以使用的应用
	 * 
	 * @param uid
	 * @return
	 */
	public List<WytCorpIndustryApplications> getByUserId(Integer uid, int softwareType);

	public List<WytCorpIndustryApplications> getOriginalIndustry();

	/**
	 * 清除已有应用
	 * @param corp
	 */
	public void clean(Integer corp);

	/**
	 * 更新已有应用
	 * @param t
	 */
	public void update(WytCorpIndustryApplications t);
}
