package cn.com.midelia.wyt.model.adver.biz;

/**
 * The adverts placed for roles and levels.
 */
public interface IWytSysAdverRoleBiz {

	/**
	 * How many displayed adverts of the configuration are placed for the role and the level (0:
	 * for all levels of the role).
	 */
	Integer getRoleAdverByRoleAndConfigurationCount(String configuration, Integer roleId, Integer levelId);
}
