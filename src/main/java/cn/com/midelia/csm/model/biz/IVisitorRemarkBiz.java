package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.VisitorRemark;

/**
 * 客服对访客的备注
 */
public interface IVisitorRemarkBiz {

	/**
	 * The remark of the visitor of that id, or null.
	 */
	VisitorRemark getById(Integer visitorId);
}
