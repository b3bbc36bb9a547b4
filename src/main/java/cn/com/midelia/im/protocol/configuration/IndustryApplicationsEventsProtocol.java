/*
 * Pairs an application id with its events text and maps them to the "id" and "events" JSON keys,
 * defaulting to 0 and an empty string when either is absent.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 行业应用事件: the events of one application
 */
public class IndustryApplicationsEventsProtocol extends BaseProtocol {

	private int id;
	private String events;

	public IndustryApplicationsEventsProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		events = "";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("events", events);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input clears both fields through initialize, which is also how a parent application
		// entry whose nested events object is missing ends up with an empty events record.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		events = obj.optString("events", "");
	}
}
