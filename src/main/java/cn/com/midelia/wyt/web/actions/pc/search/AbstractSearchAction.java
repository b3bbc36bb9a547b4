package cn.com.midelia.wyt.web.actions.pc.search;

import cn.com.midelia.wyt.web.actions.base.BaseAction;

import net.sf.json.JSON;

/**
 * The search entries: each answers one page (getPageResult) of the subclass's search by the
 * conditions given.
 */
public abstract class AbstractSearchAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	public String doSearchUser() throws Exception {
		return sendJson(searchUserResult().toString());
	}

	public String doSearchGroup() throws Exception {
		return sendJson(searchGroupResult().toString());
	}

	public String doSearchCorp() throws Exception {
		return sendJson(searchCorpResult().toString());
	}

	protected abstract JSON searchUserResult();

	protected abstract JSON searchGroupResult();

	protected abstract JSON searchCorpResult();
}
