/*
 * Reads company records and their settings, and lists a filtered page of companies for search.
 * getById fetches a company together with its user in one query. listPageCorps builds HQL with
 * positional parameters and adds each filter only when its value has content. It then hands the
 * query and the parameter list to the common DAO, which counts the rows and reads one page. The
 * like and where helpers append each clause and its value together, so the nth ? always meets the
 * nth value.
 */
package cn.com.midelia.wyt.model.corp.dao.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytCorpCondition;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpInfoDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpSetting;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class WytCorpInfoDao extends BaseDao<WytCorpInfo, Integer> implements IWytCorpInfoDao {

	@Override
	protected Class<WytCorpInfo> getEntityClass() {
		return WytCorpInfo.class;
	}

	@Override
	public WytCorpInfo getById(Integer id) {
		// The fetch join loads wytUser in the same select as the company. The result is null when
		// no company has that id.
		return (WytCorpInfo) findUnique("from WytCorpInfo c left join fetch c.wytUser where c.id=?", id);
	}

	@Override
	public Integer getCorpIdByBranchId(Integer branchId) {
		// Reads only the corpId column of the branch row by HQL, without loading the branch
		// entity.
		return (Integer) findUnique("select corpId from WytCorpBranchs where id=?", branchId);
	}

	@Override
	public WytCorpSetting getCorpSettings(Integer corpId) {
		// The settings are fetched with the company id as their key, so a company without a
		// settings row yields null.
		return (WytCorpSetting) getCommonDao().get(WytCorpSetting.class, corpId);
	}

	@Override
	public void listPageCorps(WytCorpCondition condition, PageResult pageResult) {
		// Companies whose settings have allowSearch false are left out. A company with no settings
		// row is not in the subquery, so it is listed.
		StringBuilder hql = new StringBuilder("from WytCorpInfo c left join fetch c.wytUser where c.id not in (select s.id from WytCorpSetting s where s.allowSearch=false)");
		List<Object> params = new ArrayList<Object>();
		// A null condition lists every searchable company, ordered by id.
		if (condition != null) {
			where(hql, params, " and c.corpName like ?", like(condition.getCorpName()));
			where(hql, params, " and c.mainProduct like ?", like(condition.getMainProduct()));
			where(hql, params, " and c.province=?", condition.getProvince());
			where(hql, params, " and c.district=?", condition.getDistrict());
			where(hql, params, " and c.city=?", condition.getCity());
		}
		// The order by is appended after all filters so that it closes the query.
		getCommonDao().listPage(hql.append(" order by c.id").toString(), pageResult, params);
	}

	private static String like(String value) {
		// Trims the value and wraps it for a contains match, so " steel " becomes "%steel%". Null
		// stays null, so where skips it.
		return value == null ? null : "%" + value.trim() + "%";
	}

	private static void where(StringBuilder hql, List<Object> params, String clause, String value) {
		// The % signs are removed before the blank test, so a blank name that like turned into
		// "%%" adds no clause. A null value is skipped as well.
		if (StringUtils.isNotBlank(StringUtils.remove(value, '%'))) {
			hql.append(clause);
			params.add(value);
		}
	}
}
