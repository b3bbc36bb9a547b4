package cn.com.midelia.wyt.model.tool.biz.support;

import cn.com.midelia.wyt.model.tool.biz.IWytUserMemoBiz;

import org.springframework.stereotype.Service;

@Service
public class WytUserMemoBiz implements IWytUserMemoBiz {

	/**
	 * The server keeps no memos (no memo table, no memo command 20022/20023), so the version stays
	 * at its start, 0, for every user.
	 */
	@Override
	public int getVersion(Integer userId) {
		return 0;
	}
}
