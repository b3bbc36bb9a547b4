package cn.com.midelia.im.cluster.cache.msg;

import cn.com.midelia.im.cluster.dto.msg.AnnouncementDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告缓存: an announcement with its receivers. A corp announcement carries its corp ID; receive
 * type 2 sends it only to the users in recesID.
 */
public class AnnouncementInfo extends AnnouncementDto {

	private static final long serialVersionUID = -6416021846431530416L;

	private Integer corpId;
	private int receiveType;
	private List<Integer> recesID = new ArrayList<Integer>();

	public Integer getCorpId() {
		return corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public int getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(int receiveType) {
		this.receiveType = receiveType;
	}

	public List<Integer> getRecesID() {
		return recesID;
	}

	public void setRecesID(List<Integer> recesID) {
		this.recesID = recesID;
	}
}
