package cn.com.midelia.wyt.model.tool.biz;

public interface IWytUserFavoritesBiz {

	/**
	 * The version of the user's favorites that login hands to the client.
	 */
	int getVersion(Integer userId);
}
