/*
 * Finds a role id by name within a company, and tells whether a user holds the company or the
 * branch administrator role. Both checks share hasRole, which compares role names exactly against
 * the two fixed names. hasRole reads the user's roles itself only when the caller passes none.
 */
package cn.com.midelia.wyt.model.corp.dao.support;

import cn.com.midelia.wyt.model.corp.dao.IWytCorpRoleDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpRole;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytCorpRoleDao extends BaseDao<WytCorpRole, Integer> implements IWytCorpRoleDao {

	// 系统初始化时为企业建立的管理员角色
	private static final String CORP_ADMIN = "企业管理员";
	/**
	 * Compared by exact string equality, so a stored role name must match this text character for
	 * character.
	 */
	private static final String BRANCH_ADMIN = "机构管理员";

	@Override
	protected Class<WytCorpRole> getEntityClass() {
		return WytCorpRole.class;
	}

	@Override
	public Integer getIdByName(String roleName, Integer corpId) {
		// Returns null when the company has no role of that name.
		return (Integer) getCommonDao().uniqueResult("select id from WytCorpRole where roleName=? and wytCorpInfo.id=?", roleName, corpId);
	}

	@Override
	public boolean isCorpAdmin(Integer uid, List<WytCorpRole> roles) {
		return hasRole(uid, roles, CORP_ADMIN);
	}

	@Override
	public boolean isBranchAdmin(Integer uid, List<WytCorpRole> roles) {
		return hasRole(uid, roles, BRANCH_ADMIN);
	}

	private boolean hasRole(Integer uid, List<WytCorpRole> roles, String roleName) {
		if (roles == null) {
			// A null list means the caller has not loaded the roles, so they are read from the
			// user's role links. An empty list is used as given and yields false.
			roles = getCommonDao().find("select ur.wytCorpRole from WytCorpUserRole ur where ur.id.userId=?", uid);
		}
		for (WytCorpRole role : roles) {
			// roleName is one of the constants, so a role with a null name gives false instead of
			// an exception.
			if (roleName.equals(role.getRoleName())) {
				return true;
			}
		}
		return false;
	}
}
