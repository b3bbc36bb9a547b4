/*
 * Refreshes the cached card data of a user after any insert, update or delete of a WytUserCard
 * row. All three hooks pass an operation word to process, which is used only in the log text.
 * process picks the personal or the work card by card type and bumps that card's version in the
 * user's UserInfo. For work cards it also copies the name and sex into the corporate user cache.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.wyt.model.po.std.WytUserCard;

import java.text.MessageFormat;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytUserCardPostEvent extends FocuEntityPostEvent<WytUserCard> {

	private static final long serialVersionUID = 6017005323870859576L;

	@Override
	protected Class<WytUserCard> getClassType() {
		return WytUserCard.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytUserCard t) {
		process("插入", t);
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytUserCard t) {
		process("删除", t);
	}

	/**
	 * op is only the verb placed into the debug message. The cache work depends solely on the card
	 * type and the user id found in t's composite id.
	 */
	private void process(String op, WytUserCard t) {
		String type = null;
		String msg = "用户[{0}]{1}了[{2}],并更新了版本号！";
		String vm = "[{0}]的[{1}]版本号已升级至[{2}]!";
		// v and type exist only for the two debug lines. They keep these starting values only if
		// neither branch runs.
		Integer v = 0;
		// Card type 1 selects the personal details card. Any other value, for example 2, goes to
		// the work card branch.
		if (t.getId().getCardType().equals(1)) {
			UserInfo u = UserInfoManager.getInstance().getUserInfo(
					t.getId().getId());
			u.changeUserCard();
			type = "个人详细信息";
			v = u.getUserCardInfoVersion();
		} else if (t != null) {
			UserInfo u = UserInfoManager.getInstance().getUserInfo(
					t.getId().getId());
			u.changeWorkCard();
			type = "工作信息";
			v = u.getWorkCardInfoVersion();

			// The work card carries the true name and sex, so a user who also has a corporate
			// cache entry gets those fields pushed there. When the lookup returns null, the user
			// has no such entry and this step is skipped.
			CorpUserInfo corpUserInfo = CorpUserInfoManager.getInstance().getCorpUserInfo(t.getId().getId());
			if (corpUserInfo != null) {
				corpUserInfo.setTrueName(t.getTrueName());
				corpUserInfo.setSex(t.getSex());
				corpUserInfo.refreshCorpUser();
			}
		}
		if (log.isDebugEnabled()) {
			log.debug(MessageFormat.format(msg, t.getId().getId(), op, type));
			log.debug(MessageFormat.format(vm, t.getId().getId(), type, v));
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytUserCard t) {
		process("修改", t);
	}
}
