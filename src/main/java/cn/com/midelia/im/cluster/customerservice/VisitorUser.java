/*
 * Keeps one visitor's live connections, each identified by a server ID and a client ID, and
 * derives from them whether the visitor is chatting and whether they are online. Adding a
 * connection first removes any entry with the same ID pair. Removing connections recomputes the
 * chatting flag only when a chatting entry was dropped. getVisitInfoProtocol creates the state
 * protocol lazily and refreshes its state (2 chatting, 1 online, 0 offline) on every call.
 * setVisitInfoProtocol stores the protocol and caches its encoded send string.
 */
package cn.com.midelia.im.cluster.customerservice;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.dto.base.BaseDto;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.VisitInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客
 * 
 *
 */
public class VisitorUser extends BaseDto {
	private static final long serialVersionUID = -5470247974756540028L;
	private Integer id;			//User表的Id
	private Integer planID = null;
	private String guid;
	/**
	 * An empty list means the visitor is offline; see isonline.
	 */
	private List<VisitorUserSocketInfo> visitorUserSocketInfoList;
	/**
	 * Cached result of whether any connection is chatting, changed only by addSocketInfo,
	 * deleteSocketInfo and checkChating.
	 */
	private boolean chating;
	private VisitInfoProtocol visitInfoProtocol;
	/**
	 * Null until setVisitInfoProtocol is first called.
	 */
	private String sendVisitInfo;
	
	public VisitorUser() {
		visitorUserSocketInfoList = new ArrayList<VisitorUserSocketInfo>();
		chating = false;
	}
	
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	
	public boolean isonline(){
		if (visitorUserSocketInfoList.size()>0){
			return true;
		}
		return false;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}	
	
	public Integer getPlanID() {
		return planID;
	}

	public void setPlanID(Integer planID) {
		this.planID = planID;
	}

	public boolean isChating() {
		return chating;
	}
	
	public List<VisitorUserSocketInfo> getVisitorUserSocketInfoList() {
		return visitorUserSocketInfoList;
	}

	/**
	 * Scans from the end and stops at the first chatting entry, so the flag is true if any entry
	 * chats.
	 */
	public void checkChating() {
		boolean tempChating = false;
		for (int i = visitorUserSocketInfoList.size() - 1; i >= 0; i--) {
			VisitorUserSocketInfo visitorUserSocketInfo = visitorUserSocketInfoList.get(i);
			if (visitorUserSocketInfo.isChating()) {
				tempChating = true;
				break;
			}
		}
		chating = tempChating;
	}

	/**
	 * Deleting first keeps at most one entry per ID pair: adding (server 1, client 5) twice leaves
	 * one entry, the newer one. If the replaced entry was chatting, that delete already recomputed
	 * the flag, so this only needs to set it to true.
	 */
	public void addSocketInfo(VisitorUserSocketInfo visitorUserSocketInfo) {
		deleteSocketInfo(visitorUserSocketInfo.getServerID(), visitorUserSocketInfo.getServerClientID());
		visitorUserSocketInfoList.add(visitorUserSocketInfo);
		if (visitorUserSocketInfo.isChating()) {
			chating = true;
		}
	}
	
	public void deleteSocketInfo(long serverID, long serverClientID) {
		boolean haveDeleteChating = false;
		// Iterating backwards lets remove(i) run without shifting entries that have not been
		// visited yet.
		for (int i = visitorUserSocketInfoList.size() - 1; i >= 0; i--) {
			VisitorUserSocketInfo visitorUserSocketInfo = visitorUserSocketInfoList.get(i);
			if (visitorUserSocketInfo.getServerID() == serverID && visitorUserSocketInfo.getServerClientID() == serverClientID) {
				visitorUserSocketInfoList.remove(i);
				if (visitorUserSocketInfo.isChating()) {
					haveDeleteChating = true;
				}
			}
		}
		// Removing only non-chatting entries cannot change the flag, so the rescan is skipped.
		if (haveDeleteChating) {
			checkChating();
		}
	}
	
	/**
	 * Drops every connection on the given server, whatever its client ID.
	 */
	public void deleteSocketInfo(long serverID) {
		boolean haveDeleteChating = false;
		for (int i = visitorUserSocketInfoList.size() - 1; i >= 0; i--) {
			VisitorUserSocketInfo visitorUserSocketInfo = visitorUserSocketInfoList.get(i);
			if (visitorUserSocketInfo.getServerID() == serverID) {
				visitorUserSocketInfoList.remove(i);
				if (visitorUserSocketInfo.isChating()) {
					haveDeleteChating = true;
				}
			}
		}
		if (haveDeleteChating) {
			checkChating();
		}	
	}
	
	public VisitInfoProtocol getVisitInfoProtocol() {
		// The protocol is built once and takes the id from the time of that first call.
		if (visitInfoProtocol == null) {
			visitInfoProtocol = new VisitInfoProtocol();
			visitInfoProtocol.setId(id);
		}
		// 2 = chatting, 1 = online, 0 = offline
		if (chating) {
			visitInfoProtocol.setState(2);
		} else {
			if (isonline()) {
				visitInfoProtocol.setState(1);
			} else {
				visitInfoProtocol.setState(0);
			}
		}
		return visitInfoProtocol;
	}

	public void setVisitInfoProtocol(VisitInfoProtocol visitInfoProtocol) {
		this.visitInfoProtocol = visitInfoProtocol;
		// getSendVisitInfo returns this cached string, so later changes to the protocol are not
		// included until this setter runs again.
		sendVisitInfo = AbstractClient.staticGetSendProtocol(ConProtocol.conVisitInfo, visitInfoProtocol);
	}

	public String getSendVisitInfo() {
		return sendVisitInfo;
	}

}
