package cn.com.midelia.util;

import cn.com.midelia.wyt.model.po.std.WytCorpInfo;

/**
 * Company search conditions, given as the company's own fields.
 */
public class WytCorpCondition extends WytCorpInfo {

	private static final long serialVersionUID = 1L;
}
