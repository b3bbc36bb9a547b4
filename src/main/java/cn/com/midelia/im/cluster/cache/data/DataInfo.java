package cn.com.midelia.im.cluster.cache.data;

import java.io.Serializable;

/**
 * A whole data table as one string, under its name (e.g. the entity's simple class name), with
 * its version.
 */
public class DataInfo implements Serializable {

	private static final long serialVersionUID = 2857201939281306012L;

	private String id;
	private String data;
	private int version;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
