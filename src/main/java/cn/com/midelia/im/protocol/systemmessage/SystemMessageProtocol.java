/*
 * Holds one system announcement (id, title, content, url, display size, type, display and position
 * codes, modal flag) and converts it to and from a flat JSONObject with lowercase keys. initialize
 * sets every number to 0, every string to empty and the modal flag to false. fromJson uses the
 * same values for each key it cannot find, and resets everything through initialize when given
 * null. Each key maps to exactly one field, and no field is derived from another.
 */
package cn.com.midelia.im.protocol.systemmessage;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 系统消息 (31002): 一条公告
 */
public class SystemMessageProtocol extends BaseProtocol {

	private int id;
	private String title;
	private String content;
	private String url;
	/**
	 * Width and height are plain ints with no range check; 0 is the unset value.
	 */
	private int width;
	private int height;
	/**
	 * announceType, display and position are carried as integer codes only; this class never
	 * checks their values.
	 */
	private int announceType;
	private int display;
	private int position;
	/**
	 * Written as a JSON boolean; optBoolean also accepts the strings "true" or "false" when
	 * parsing, and anything else falls back to false.
	 */
	private boolean showModal;

	public SystemMessageProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		title = "";
		content = "";
		url = "";
		width = 0;
		height = 0;
		announceType = 0;
		display = 0;
		position = 0;
		showModal = false;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getAnnounceType() {
		return announceType;
	}

	public void setAnnounceType(int announceType) {
		this.announceType = announceType;
	}

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isShowModal() {
		return showModal;
	}

	public void setShowModal(boolean showModal) {
		this.showModal = showModal;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("title", title);
		obj.put("content", content);
		obj.put("url", url);
		obj.put("width", width);
		obj.put("height", height);
		obj.put("announcetype", announceType);
		obj.put("display", display);
		obj.put("position", position);
		obj.put("showmodal", showModal);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		title = obj.optString("title", "");
		content = obj.optString("content", "");
		url = obj.optString("url", "");
		width = obj.optInt("width", 0);
		height = obj.optInt("height", 0);
		announceType = obj.optInt("announcetype", 0);
		display = obj.optInt("display", 0);
		position = obj.optInt("position", 0);
		showModal = obj.optBoolean("showmodal", false);
	}
}
