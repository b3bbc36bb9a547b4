/*
 * Builds the card JSON for the user given by the friend id. It loads that user, the card found
 * with value 1 and the last login record, and maps each to display fields with fallback text.
 * Corporate users take their location from their company record, found through the cluster's
 * corporate user cache, while others use their own current address. The loaded objects are kept in
 * the protected fields of the instance.
 */
package cn.com.midelia.wyt.web.actions.pc.card;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserLogBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRemarkBiz;

import java.text.SimpleDateFormat;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller
public class StandardChatFormCardAction extends AbstractCardAction {

	private static final long serialVersionUID = -6680054396882380114L;
	@Resource
	IWytUserRemarkBiz userRemarkBiz;
	@Resource
	IWytUserBiz wytUserBiz;
	@Resource
	IWytUserCardBiz wytUserCardBiz;
	@Resource
	IConfigBiz configBiz;
	@Resource
	IConfigUrlBiz configUrlBiz;
	@Resource
	IWytUserLogBiz wytUserLogBiz;
	@Resource
	IWytCorpInfoBiz wytCorpInfoBiz;

	protected WytUser cu;// 当前用户
	protected WytUser uf;// 朋友（用户）
	protected WytUserCard friendCard;// 朋友（用户）名片
	protected WytUserCard workCard;// 朋友（用户）职业信息

	@Override
	public JSONObject cardInfoResult() {
		JSONObject result = new JSONObject();
		result.put("success", true);
		cu = currentUser();
		// Every lookup below is made with the same friend id.
		uf = wytUserBiz.getById(this.getFriend());
		friendCard = wytUserCardBiz.findByUserId(this.getFriend(), 1);
		// With no card yet, one is built from the user's id, display name and sex with 1 and
		// saved, so the first view writes a card that later views find.
		if (friendCard == null) {
			friendCard = new WytUserCard(uf.getId(), uf.getDisplayName(), uf.getSex(),
					Integer.valueOf(1));
			wytUserCardBiz.save(friendCard);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// A missing registration time shows 未知 (unknown); otherwise only the yyyy-MM-dd date part
		// is sent.
		result.put("registeredTime", uf.getRegisteredTime() == null
				|| StringUtils.isBlank(sdf.format(uf.getRegisteredTime()))
				? "未知" : sdf.format(uf.getRegisteredTime()));
		// The last login record is fetched twice, once to test it and once to read its login time.
		if (wytUserLogBiz.getLastLoginInfo(this.getFriend()) == null) {
			result.put("lastLoginTime", "未知");
		} else {
			result.put("lastLoginTime",
					sdf.format(wytUserLogBiz.getLastLoginInfo(this.getFriend()).getLoginTime()));
		}

		// Blank card values become 暂无数据 (no data), so these four keys are always in the response.
		result.put("trueName",
				StringUtils.isBlank(friendCard.getTrueName()) ? "暂无数据" : friendCard.getTrueName());
		result.put("email",
				StringUtils.isBlank(friendCard.getEmail()) ? "暂无数据" : friendCard.getEmail());
		result.put("fax", StringUtils.isBlank(friendCard.getFax()) ? "暂无数据" : friendCard.getFax());
		result.put("officeTel",
				StringUtils.isBlank(friendCard.getTel()) ? "暂无数据" : friendCard.getTel());
		// Location and logo keys are put only when non-blank, so the client must allow them to be
		// absent.
		if (uf.isCorpUser()) {
			CorpUserInfo corpUser = CorpUserInfoManager.getInstance().getCorpUser(uf.getId());
			// If the cache has no entry for a corporate user, the response carries no location,
			// logo or corpUser key at all.
			if (corpUser != null) {
				// The company record found by the cached corp id supplies province, district and
				// city, not the user's own address.
				WytCorpInfo corpInfo = wytCorpInfoBiz.getById(corpUser.getCorpId());
				if (StringUtils.isNotBlank(corpInfo.getProvince())) {
					result.put("province", corpInfo.getProvince());
				}
				if (StringUtils.isNotBlank(corpInfo.getDistrict())) {
					result.put("district", corpInfo.getDistrict());
				}
				if (StringUtils.isNotBlank(corpInfo.getCity())) {
					result.put("city", corpInfo.getCity());
				}
				if (StringUtils.isNotBlank(uf.getHeadFileName())) {
					result.put("logo", uf.getHeadFileName());
				} else {
					// The fallback avatar is chosen by sex, e.g. a sex value of 1 gives the site
					// URL plus res/heads/1.jpg.
					result.put("logo",
							this.getCurrentURL() + "res/heads/" + uf.getSex() + ".jpg");
				}

				result.put("corpUser", true);
			}
		} else {
			// Non-corporate users are described by their own current address fields.
			if (StringUtils.isNotBlank(uf.getCurrentAddressProvince())) {
				result.put("province", uf.getCurrentAddressProvince());
			}
			if (StringUtils.isNotBlank(uf.getCurrentAddressDistrict())) {
				result.put("district", uf.getCurrentAddressDistrict());
			}
			if (StringUtils.isNotBlank(uf.getCurrentAddressCity())) {
				result.put("city", uf.getCurrentAddressCity());
			}
			if (StringUtils.isNotBlank(uf.getHeadFileName())) {
				result.put("logo", uf.getHeadFileName());
			} else {
				result.put("logo",
						this.getCurrentURL() + "res/heads/" + uf.getSex() + ".jpg");
			}
			result.put("corpUser", false);
		}

		return result;
	}
}
