/*
 * Opens a group's chat room for a client. The group is resolved by group ID when it is positive,
 * otherwise by group number through the database, and the found ID is written back into the
 * request. If the group allows anonymous access, the client is sent a success result with the
 * group's details and then joined to the chat room numbered as the negated group ID. Otherwise it
 * gets an error result saying whether the group was missing or closed to anonymous users. Request
 * and result objects are pooled in queues and handed back in the finally block.
 */
package cn.com.midelia.im.command.chatroom;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.group.GroupUser;
import cn.com.midelia.im.cluster.logic.IChatRoomLogic;
import cn.com.midelia.im.protocol.ConErrorProtocol;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.chatroom.OpenGroupChatRoomProtocol;
import cn.com.midelia.im.protocol.chatroom.OpenGroupChatRoomResultProtocol;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.po.std.WytGroups;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OpenGroupChatRoomCommand extends BaseCommand<AbstractClient, OpenGroupChatRoomProtocol> {

        @Autowired
        protected IChatRoomLogic chatRoomLogic;

        @Autowired
        private IWytGroupsBiz wytGroupsBiz;

        /**
         * Pool of reusable result objects. LinkedBlockingQueue is thread-safe, so concurrent
         * doCommand calls can poll and offer without extra locking.
         */
        protected Queue<OpenGroupChatRoomResultProtocol> openGroupChatRoomResultProtocolQueue = new LinkedBlockingQueue<OpenGroupChatRoomResultProtocol>();

        @Override
        public void doCommand(AbstractClient client, OpenGroupChatRoomProtocol protocol) {
                OpenGroupChatRoomResultProtocol openGroupChatRoomResultProtocol = openGroupChatRoomResultProtocolQueue.poll();
                if (openGroupChatRoomResultProtocol == null) {
                        openGroupChatRoomResultProtocol = new OpenGroupChatRoomResultProtocol();
                }
                // initialize() runs on every result, reused or new, before any field is set.
                openGroupChatRoomResultProtocol.initialize();
                try {
                        Group group = null;
                        WytGroups wytGroups = null;
                        // A positive ID goes straight to the group cache. Zero or a negative ID
                        // falls back to a database lookup by group number, whose row is kept so
                        // the error path can skip a second query.
                        if (protocol.getGroupID() > 0) {
                                group = GroupManager.getInstance().getGroup(protocol.getGroupID());
                        } else {
                                wytGroups = wytGroupsBiz.getByGroupNumber(protocol.getGroupNumber());
                                if (wytGroups != null) {
                                        group = GroupManager.getInstance().getGroup(wytGroups.getId());
                                        // The request carries the resolved ID from here on, though
                                        // it is returned to the pool at the end.
                                        protocol.setGroupID(wytGroups.getId());
                                }
                        }

                        // 如果组存在且为允许匿名登录，则发送匿名进群的功能
                        if (group != null && group.getAllowAnonymousAccess()) {

                                GroupUser groupUser = group.getGroupUser(client.getUserID());
                                // Chat room IDs are group IDs negated, e.g. group 42 opens room
                                // -42.
                                int chatRoomID = -group.getId();

                                openGroupChatRoomResultProtocol.setGroupID(group.getId());
                                openGroupChatRoomResultProtocol.setGroupNumber(group.getGroupNumber());
                                openGroupChatRoomResultProtocol.setTeamCaption(group.getCaption());
                                openGroupChatRoomResultProtocol.setTeamCallBoard(group.getTeamCallBoard());

                                openGroupChatRoomResultProtocol.getResultProtocol().setErrorID(0);

                                // The open result is sent before joining, so the client gets it
                                // ahead of anything the join produces.
                                client.sendProtocol(ConProtocol.conGroupChatRoomOpenResult,
                                                openGroupChatRoomResultProtocol);

                                // 进入聊天室
                                chatRoomLogic.joinChatRoom(chatRoomID, client.getUser(), groupUser);
                        }
                        // 如果组不存在或不允许匿名访问，则返回错误
                        else {
                                if (group == null) {
                                        // For an unknown group only the error ID is set; group
                                        // fields stay at their initialized values.
                                        openGroupChatRoomResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conGroupIDError);
                                } else {
                                        openGroupChatRoomResultProtocol.setGroupID(group.getId());
                                        openGroupChatRoomResultProtocol.setGroupNumber(group.getGroupNumber());
                                        openGroupChatRoomResultProtocol.setTeamCaption(group.getCaption());
                                        // The group row is queried by ID only when it was not
                                        // already loaded by group number. The validation setting
                                        // is sent only if a row is found.
                                        if (wytGroups == null)
                                                wytGroups = wytGroupsBiz.get(group.getId());
                                        if (wytGroups != null)
                                                openGroupChatRoomResultProtocol.setTeamValidate(wytGroups.getTeamValidate());
                                        openGroupChatRoomResultProtocol.getResultProtocol().setErrorID(
                                                        ConErrorProtocol.conGroupNotAllowAnonymousAccessError);
                                }
                                client.sendProtocol(ConProtocol.conGroupChatRoomOpenResult,
                                                openGroupChatRoomResultProtocol);
                        }
                } finally {
                        // Both pooled objects are handed back after sending, including when an
                        // exception is thrown.
                        readProtocolQueue.offer(protocol);
                        openGroupChatRoomResultProtocolQueue.offer(openGroupChatRoomResultProtocol);
                }
        }

        @Override
        public int getProtocolID() {
                return ConProtocol.conGroupChatRoomOpen;
        }

        @Override
        public OpenGroupChatRoomProtocol getProtocolObject() {
                // Same pooling as the result queue: reuse a returned request if one is waiting,
                // otherwise create one.
                OpenGroupChatRoomProtocol openGroupChatRoomProtocol = readProtocolQueue.poll();
                if (openGroupChatRoomProtocol == null) {
                        openGroupChatRoomProtocol = new OpenGroupChatRoomProtocol();
                }
                return openGroupChatRoomProtocol;
        }
}
