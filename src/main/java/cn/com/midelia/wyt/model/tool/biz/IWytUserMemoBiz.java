package cn.com.midelia.wyt.model.tool.biz;

public interface IWytUserMemoBiz {

	/**
	 * The version of the user's memos that login hands to the client.
	 */
	int getVersion(Integer userId);
}
