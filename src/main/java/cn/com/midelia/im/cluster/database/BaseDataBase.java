package cn.com.midelia.im.cluster.database;

import java.io.Serializable;

/**
 * One entry of the cluster database queue: an entity to save or update, or an SqlDataBase
 * statement to run.
 */
public class BaseDataBase implements Serializable {

	private static final long serialVersionUID = 2836402214638412259L;

	private Object data;

	private DataOperateType dataOperateType;

	public BaseDataBase(Object data, DataOperateType dataOperateType) {
		this.data = data;
		this.dataOperateType = dataOperateType;
	}

	public Object getData() {
		return data;
	}

	public DataOperateType getDataOperateType() {
		return dataOperateType;
	}
}
