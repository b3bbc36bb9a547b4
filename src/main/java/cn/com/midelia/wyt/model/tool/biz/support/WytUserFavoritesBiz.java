package cn.com.midelia.wyt.model.tool.biz.support;

import cn.com.midelia.wyt.model.tool.biz.IWytUserFavoritesBiz;

import org.springframework.stereotype.Service;

@Service
public class WytUserFavoritesBiz implements IWytUserFavoritesBiz {

	/**
	 * The server keeps no favorites (no favorites table, no favorites command 20026/20027), so the
	 * version stays at its start, 0, for every user.
	 */
	@Override
	public int getVersion(Integer userId) {
		return 0;
	}
}
