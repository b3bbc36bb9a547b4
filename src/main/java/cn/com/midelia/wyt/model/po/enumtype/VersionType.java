/*
 * Release kinds of upgrade packages, each also returned by its own static getter.
 */
package cn.com.midelia.wyt.model.po.enumtype;

/**
 * 客户端升级包的版本类型
 */
public enum VersionType {
	STABLE, // 正式版
	BETA;// 测试版

	public static VersionType getStable() {
		return STABLE;
	}

	public static VersionType getBeta() {
		return BETA;
	}
}
