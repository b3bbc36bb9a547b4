/*
 * Keeps the cluster corp cache in CorpInfoManager in step with WytCorpInfo rows. Insert adds a
 * CorpInfo built from the entity, delete removes it by id, and update copies a subset of fields
 * onto the cached entry and refreshes it.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.corp.CorpInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

/**
 * 事件拦截器：WytCorpInfo HIbernat钩子，当Hibernate进行数据库操作时被调用
 */
@Component
public class WytCorpInfoPostEvent extends FocuEntityPostEvent<WytCorpInfo> {
	private static final long serialVersionUID = -3448223537770304971L;

	@Override
	protected Class<WytCorpInfo> getClassType() {
		return WytCorpInfo.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytCorpInfo t) {
		// The owning user is dereferenced here and in the debug log, so getWytUser() must be set
		// on an inserted corp.
		CorpInfoManager.getInstance().addCorpInfo(
				new CorpInfo(t.getId(), t.getWytUser().getId(), t
						.getStructureVersion(),t.getCorpCode(), t.getShortName(),
						t.getLogo(), t.getAccount()));
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户：")
					.append(t.getWytUser().getDisplayAccount()).append(
							",成功创建了一个企业").toString());
		}
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytCorpInfo t) {
		CorpInfoManager.getInstance().deleteCorpInfo(t.getId());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("成功删除了一条企业信息：").append(
					t.getId()).toString());
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytCorpInfo t) {
		CorpInfo corpInfo = CorpInfoManager.getInstance().getCorpInfo(
				t.getId());
		// A corp missing from the cache is not added here. Owner, structure version and account
		// are not copied on update and keep their values from insert.
		if (corpInfo != null) {
			corpInfo.setCorpCode(t.getCorpCode());
			corpInfo.setLogo(t.getLogo());
			corpInfo.setShortName(t.getShortName());
			corpInfo.refresh();
		}
		if (log.isDebugEnabled()) {
			log.debug("成功修改了一条企业信息");
		}
	}

}
