/*
 * Declares one operation that sends a corp's branches and users to clients, by corp ID.
 */
package cn.com.midelia.im.cluster.logic;

/**
 * 企业
 */
public interface ICorpLogic {

	void updateBranchAndUserToClient(int corpID);
}
