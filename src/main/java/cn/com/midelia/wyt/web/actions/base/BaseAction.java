package cn.com.midelia.wyt.web.actions.base;

import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.Server;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;

import com.opensymphony.xwork2.ActionSupport;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

/**
 * Base of the Struts actions. A JSON answer is kept by sendJson and written by the global
 * result "json" (struts.xml) through getJsonStream, so the last answer set is the one sent.
 */
public abstract class BaseAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	/** result name of the JSON answer */
	public static final String JSON = "json";

	private String json;

	private PageResult pageResult = new PageResult();

	protected String sendJson(String json) {
		this.json = json;
		return JSON;
	}

	protected String sendJson(JSONObject json) {
		return sendJson(json.toString());
	}

	protected String sendErrorJson(int errorID) {
		return sendJson("{success:false,error:" + errorID + "}");
	}

	protected String sendSuccess() {
		return sendJson("{success:true}");
	}

	protected String sendSuccess(String data) {
		return sendJson("{success:true,data:" + data + "}");
	}

	public String getJson() {
		return json;
	}

	public InputStream getJsonStream() throws UnsupportedEncodingException {
		return new ByteArrayInputStream(json.getBytes("UTF-8"));
	}

	/** paging of the list queries, filled from the parameters pageResult.pageNo and pageResult.pageSize */
	public PageResult getPageResult() {
		return pageResult;
	}

	protected HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	/** the server's root URL, ending with / */
	protected String getCurrentURL() {
		return Server.getServerURL();
	}

	protected String getUNIFIED_LOGIN_KEY() {
		return Server.getUNIFIED_LOGIN_KEY();
	}

	/**
	 * The user of the request's UNIFIED_LOGIN_KEY (parameter or cookie): the key an IM login
	 * hands to its client. Kept in the session under the key, as Server reads it.
	 */
	protected WytUser getCurrentUser() {
		String key = getUNIFIED_LOGIN_KEY();
		if (StringUtils.isBlank(key)) {
			return null;
		}
		WytUser u = Server.getCurrentCorpUser();
		if (u == null) {
			User online = UserManager.getUserByUnifiedLogin(key);
			if (online != null) {
				u = Server.getCtxInstance().getBean(IWytUserBiz.class).getById(online.getId());
				getRequest().getSession().setAttribute(key, u);
			}
		}
		return u;
	}

	protected WytUser currentUser() {
		return getCurrentUser();
	}
}
