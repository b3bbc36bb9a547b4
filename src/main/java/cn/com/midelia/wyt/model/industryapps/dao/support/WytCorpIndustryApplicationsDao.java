/*
 * Answers which industry applications a user may use, and checks, clears and updates application
 * rows. An application is visible to a user when one of the user's roles is granted it in
 * WytCorpIndustryApplicationsAuthority or when its defaultAuthority is 0. That set is then
 * narrowed by corp and by either position or softwareType. The four-argument getByUserId can also
 * merge in the apps linked to the user's branch, but only when the OPEN_BRANCHS_APPS setting is
 * on. All queries go through the common DAO from BaseDao, and the injected corp, user and branch
 * DAOs are used only by the two getByUserId methods.
 */
package cn.com.midelia.wyt.model.industryapps.dao.support;

import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpBranchsDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpIndustryAppBranchsDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.industryapps.dao.IWytCorpIndustryApplicationsDao;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryAppBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryApplications;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class WytCorpIndustryApplicationsDao extends
        BaseDao<WytCorpIndustryApplications, Integer> implements
        IWytCorpIndustryApplicationsDao {
    /**
     * Maps a user's branch id to its corp id for the two-argument getByUserId.
     */
    @Resource
    IWytCorpInfoBiz wytCorpInfoBiz;

    @Resource
    IWytCorpUserDao wytCorpUserDao;

    /**
     * Resolves the branch whose linked apps are merged when OPEN_BRANCHS_APPS is on.
     */
    @Resource
    IWytCorpBranchsDao wytCorpBranchsDao;

    @Resource
    IWytCorpIndustryAppBranchsDao wytCorpIndustryAppBranchsDao;

    /**
     * 判断应用是否存在
     *
     * @param appId
     * @return
     */
    @Override
    public boolean isAppExists(Integer appId) {
        // count(*) comes back as a numeric object whose exact type depends on the persistence
        // layer, so it is read through toString and parsed rather than cast. A null result counts
        // as absent.
        Object obj = getCommonDao()
                .uniqueResult(
                        "select count(*) from WytCorpIndustryApplications where id=?",
                        appId);
        if (obj == null) {
            return false;
        }
        Integer count = Integer.parseInt(obj.toString());
        return count > 0;
    }

    /**
     * 判断一个应用是否含用于认证的标示
     *
     * @param identityID
     * @param appId
     * @return
     */
	@Override
	public boolean isIdentityIDValid(String identityID , Integer appId){
		// The arguments go in as appId and then identityID, which matches the placeholder order in
		// the query rather than the method signature. Only a row matching both counts.
		Object obj = getCommonDao().uniqueResult("select count(*) from WytCorpIndustryApplications where id=? and identityID=?", appId, identityID);
        if (obj == null) {
            return false;
        }
        Integer count = Integer.parseInt(obj.toString());
        return count > 0;
	}

    /**
     * 判断一个应用是否不存在envent事件
     *
     * @param appId
     * @return
     */
    @Override
    public boolean isNotHaveDoEvents(Integer appId) {
        Integer doEvents = Integer.parseInt(getCommonDao()
                .uniqueResult(
                        "select doEvents from WytCorpIndustryApplications where id=?",
                        appId).toString());
        // Any stored value other than 1, for example 0 or 2, is reported as having no events.
        return doEvents != 1;
    }


    /**
     * 加载当前用户可以使用的应用
     *
     * @param uid
     * @return
     */
    @Override
    public List<WytCorpIndustryApplications> getByUserId(Integer corpId ,Integer branchsId, Integer uid,
                                                         AppsPosition position) {
        //处理部门行业应用
        List<WytCorpIndustryApplications> branchsApps = new ArrayList<WytCorpIndustryApplications>();
        // Branch apps are looked up only when the OPEN_BRANCHS_APPS setting is on. Otherwise
        // branchsApps stays empty and the result is just the role and default apps.
        if (ConfigurationManager.getInstance().is(
                "OPEN_BRANCHS_APPS")) {
            WytCorpBranchs branchs = wytCorpBranchsDao.getOrgBranchs(branchsId);
            if (branchs != null) {
                // The fetch join loads each link's application in the same query. Rows are ordered
                // by the link's own sort, not the application's, so branch apps keep their
                // per-branch order.
                List<WytCorpIndustryAppBranchs> appBranchses = this
                        .find("from WytCorpIndustryAppBranchs appBranchs left join fetch appBranchs.industryApp where appBranchs.id.branchsId=? and appBranchs.industryApp.position=? and appBranchs.industryApp.corpId=? order by appBranchs.sort desc", branchs
                                .getId(), position,corpId);
                for (WytCorpIndustryAppBranchs appBranch : appBranchses) {
                    branchsApps.add(appBranch.getIndustryApp());
                }
            }
        }
        //处理行业应用
        String hql = "from WytCorpIndustryApplications where id in(select id from WytCorpIndustryApplications where  id in (select id.id from WytCorpIndustryApplicationsAuthority where id.roleId in (select id.roleId from WytCorpUserRole where id.userId=?)) or id in (select id from WytCorpIndustryApplications where defaultAuthority=0)) and position=? and corpId=?  order by sort desc";
        // Role-granted or default apps for the given position and corp, highest sort first.
        List<WytCorpIndustryApplications> apps = getCommonDao().find(hql, uid,
                position,corpId);
        // Branch apps are appended after the role and default apps, in branch order. One already
        // present in apps is skipped, so an app reached both ways appears once, in its role
        // position. For example, role apps [A, B] and branch apps [B, C] give [A, B, C].
        for (int i = 0; i < branchsApps.size(); i++) {
            WytCorpIndustryApplications app = branchsApps.get(i);
            if (!apps.contains(app)) {
                apps.add(app);
            }
        }
        for (WytCorpIndustryApplications app : apps) {
            if (app.getDoEvents() == 1) {
                // TODO 此处存疑 这条语句有和意义????
                getCommonDao()
                        .find("from WytCorpIndustryApplicationsEvents where id.industryId=? and id.userId=?",
                                app.getId(), uid);
            }
        }
        // Role and default apps come first and merged branch apps last, so the list as a whole
        // does not follow one sort order.
        return apps;
    }

    @Override
    public List<WytCorpIndustryApplications> getByUserId(Integer uid, int softwareType) {
        // The corp comes from the branch on the user's corp membership record. A user without such
        // a record gets an empty list.
        WytCorpUser cuser = wytCorpUserDao.getByUserId(uid);
        Integer corpId = 0;
        if (cuser != null) {
            corpId = wytCorpInfoBiz.getCorpIdByBranchId(cuser.getId().getBranchId());
            String hql = "from WytCorpIndustryApplications where id in(select id from WytCorpIndustryApplications where  id in (select id.id from WytCorpIndustryApplicationsAuthority where id.roleId in (select id.roleId from WytCorpUserRole where id.userId=?)) or id in (select id from WytCorpIndustryApplications where defaultAuthority=0)) and softwareType=? and corpId=?";
            // Same visibility rule as the four-argument getByUserId, but filtered by softwareType
            // instead of position, unordered, and without branch apps.
            List<WytCorpIndustryApplications> apps = getCommonDao().find(hql, uid, softwareType, corpId);
            for (WytCorpIndustryApplications app : apps) {
                if (app.getDoEvents() == 1) {
                    // TODO 此处存疑 这条语句有和意义????
                    getCommonDao()
                            .find("from WytCorpIndustryApplicationsEvents where id.industryId=? and id.userId=?",
                                    app.getId(), uid);
                }
            }
            return apps;
        }
        return new ArrayList<WytCorpIndustryApplications>();
    }

    private List<WytCorpIndustryApplications> getApps(String type,
                                                      Integer uid) {

        // Unlike the getByUserId queries, this one has no corp, position or softwareType filter.
        // It returns every app the user's roles grant plus every default app across all corps.
        String hql = "from WytCorpIndustryApplications where id in (select id.id from WytCorpIndustryApplicationsAuthority where id.roleId in (select id.roleId from WytCorpUserRole where id.userId=?)) or id in (select id from WytCorpIndustryApplications where defaultAuthority=0)";
        List<WytCorpIndustryApplications> apps = getCommonDao().find(hql, uid);
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getDoEvents() == 1) {
                getCommonDao()
                        .find("from WytCorpIndustryApplicationsEvents where id.industryId=? and id.userId=?",
                                apps.get(i).getId(), uid);
            }
        }
        return apps;
    }

    /**
     * Returns the same unfiltered list that getApps builds.
     */
    public List<WytCorpIndustryApplications> getMobileByUserId(Integer uid) {
        return getApps("Mobile", uid);
    }

    @Override
    public List<WytCorpIndustryApplications> getOriginalIndustry() {
        // Selects by a fixed list of seven image names, with no corp filter.
        String hql = "from WytCorpIndustryApplications where imageName in ('approve','ms','moa','dim','mdoor','refer','effectcheck')";
        List<WytCorpIndustryApplications> apps = getCommonDao().find(hql);
        return apps;
    }

    /**
     * 清除已有应用
     *
     * @param corp
     */
    @Override
    public void clean(Integer corp) {
        // A single bulk HQL delete removes every application row of the corp without loading the
        // entities.
        getCommonDao().executeUpdate("delete from WytCorpIndustryApplications where corpId=?", corp);
    }

    /**
     * 更新已有应用
     *
     * @param t
     */
    @Override
    public void update(WytCorpIndustryApplications t) {
        // Reads the stored imageName and copies it onto t before saving, so the image name in the
        // database survives an update whatever value the caller set. Appending "" turns the query
        // result into a String.
        String imageName = getCommonDao().uniqueResult("select imageName from WytCorpIndustryApplications where id=?", t.getId()) + "";
        t.setImageName(imageName);
        getCommonDao().update(t);
    }

    @Override
    protected Class<WytCorpIndustryApplications> getEntityClass() {
        return WytCorpIndustryApplications.class;
    }
}
