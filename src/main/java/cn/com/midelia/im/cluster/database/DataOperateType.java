package cn.com.midelia.im.cluster.database;

/**
 * 数据库操作类型 of a queued entity: insert or update.
 */
public enum DataOperateType {
	SAVE, UPDATE;

	public static DataOperateType getSave() {
		return SAVE;
	}

	public static DataOperateType getUpdate() {
		return UPDATE;
	}
}
