/*
 * Reuses the Android card action's lookups but exposes the result to JSP pages as a string map
 * instead of JSON text. Both entry points fill the same map and differ only in the result name
 * they return.
 */
package cn.com.midelia.wyt.web.actions.me.card;

import cn.com.midelia.wyt.web.actions.android.card.AndroidStandardDetailCardAction;

import java.util.HashMap;

import org.apache.struts2.json.JSONUtil;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller
public class MeStandardDetailCardAction extends AndroidStandardDetailCardAction {

	private static final long serialVersionUID = 1L;
	
	HashMap<String, String> map = new HashMap<String, String>();

	@Override
	public HashMap<String, String> getMap() {
		return map;
	}

	@Override
	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
	
	@Override
	public String showJspCardInfo() throws Exception {
		// The JSON text from cardInfoResult is parsed back with Struts JSONUtil; the unchecked
		// cast assumes the text is a JSON object. "success" and "successf" select different
		// configured results.
		map = (HashMap<String, String>) JSONUtil.deserialize(cardInfoResult().toString());
		return "success";
	}

	@Override
	public String showFriendJspCardInfo() throws Exception {
		map = (HashMap<String, String>) JSONUtil.deserialize(cardInfoResult().toString());
		return "successf";
	}

}
