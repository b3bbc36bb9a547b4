package cn.com.midelia.im.command.corp;

import cn.com.midelia.util.DataConversion;

import java.io.IOException;

/**
 * 一个企业缓存的部门及用户应答 (400002): the message string, built for structure version
 * version at dateTime; a message longer than DataConversion.compressCritical also keeps its zlib
 * form (zipdata) for clients that take compressed data
 */
public class CorpBranchAndUser {

	private int id;
	private int version;
	private long dateTime;
	private String data;
	private byte[] zipdata;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public String getData() {
		return data;
	}

	/** 保存应答,超过临界点时同时压缩;压缩失败时只发送原文 */
	public void setData(String data) {
		this.data = data;
		zipdata = null;
		if (data.length() > DataConversion.compressCritical) {
			try {
				zipdata = DataConversion.compress(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public byte[] getZipdata() {
		return zipdata;
	}

	public boolean isZip() {
		return zipdata != null;
	}
}
