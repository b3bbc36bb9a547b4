/*
 * Client action kinds. WytClientStatistics stores this by ordinal, so DOWNLOAD is written as 0.
 */
package cn.com.midelia.wyt.model.po.enumtype;

/**
 * 客户端统计的动作类型
 */
public enum ClientActionType {
	DOWNLOAD;// 下载

	public static ClientActionType getDownload() {
		return DOWNLOAD;
	}
}
