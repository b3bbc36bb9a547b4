/*
 * Holds one chat room member's profile: the room and user ids, login name, a numeric type, avatar,
 * sex code and nickname. toJson and fromJson use the same seven lower-case keys, and any missing
 * key decodes to 0 or the empty string, matching what initialize sets.
 */
package cn.com.midelia.im.protocol.chatroom;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 聊天室成员协议: a member joining (820002/820003) or leaving (820004) a chat room
 */
public class ChatRoomUserProtocol extends BaseProtocol {

	private int chatroomid;
	private int userid;
	private String loginName;
	/**
	 * A numeric code copied through unchanged; this class gives its values no meaning.
	 */
	private int type;
	private String headImage;
	/**
	 * Also a bare numeric code, 0 by default and when absent.
	 */
	private int sex;
	private String nickname;

	public ChatRoomUserProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		chatroomid = 0;
		userid = 0;
		loginName = "";
		type = 0;
		headImage = "";
		sex = 0;
		nickname = "";
	}

	public int getChatroomid() {
		return chatroomid;
	}

	public void setChatroomid(int chatroomid) {
		this.chatroomid = chatroomid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("chatroomid", chatroomid);
		obj.put("userid", userid);
		obj.put("loginname", loginName);
		obj.put("type", type);
		obj.put("headimage", headImage);
		obj.put("sex", sex);
		obj.put("nickname", nickname);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets the seven member fields and the inherited state.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// optInt also accepts a numeric string, so a room id sent as "12" decodes to 12.
		chatroomid = obj.optInt("chatroomid", 0);
		userid = obj.optInt("userid", 0);
		loginName = obj.optString("loginname", "");
		type = obj.optInt("type", 0);
		headImage = obj.optString("headimage", "");
		sex = obj.optInt("sex", 0);
		nickname = obj.optString("nickname", "");
	}
}
