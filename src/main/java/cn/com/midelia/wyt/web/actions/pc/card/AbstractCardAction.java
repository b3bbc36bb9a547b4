/*
 * Base for actions that return a user's card as JSON: showCardInfo sends whatever the subclass
 * builds in cardInfoResult, and isCanView decides visibility from a privacy state and whether the
 * viewer is a friend.
 */
package cn.com.midelia.wyt.web.actions.pc.card;

import cn.com.midelia.wyt.web.actions.base.BaseAction;

import net.sf.json.JSONObject;

public abstract class AbstractCardAction extends BaseAction {

	private static final long serialVersionUID = 2295302205572407973L;
	/**
	 * Id of the user whose card is requested, set through setFriend before showCardInfo runs.
	 */
	private Integer friend;

	public Integer getFriend() {
		return friend;
	}

	public void setFriend(Integer friend) {
		this.friend = friend;
	}

	/**
	 * 展示用户名片信息
	 * 
	 * @throws Exception
	 */
	public String showCardInfo() throws Exception {
		return this.sendJson(cardInfoResult().toString());
	}

	// state: 0 = friends only, 1 = everyone, 2 = nobody
	protected boolean isCanView(int state, boolean isFriend) {
		// Any state other than 0, 1 or 2 falls through every branch and leaves show false.
		boolean show = false;
		if (state == 0 && isFriend) {
			show = true;
		} else if (state == 0 && !isFriend) {
			show = false;
		} else if (state == 1) {
			show = true;
		} else if (state == 2) {
			show = false;
		}
		return show;
	}

	public abstract JSONObject cardInfoResult();

}
