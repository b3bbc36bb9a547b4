package cn.com.midelia.im.command.me;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个群的离线群消息计数: the messages kept for the group (ready-to-send strings), how many, and
 * whether more were dropped (lose)
 */
public class GroupMessageItemCount {

	public List<String> messageList = new ArrayList<String>();
	private int groupId;
	private int count;
	private boolean lose;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isLose() {
		return lose;
	}

	public void setLose(boolean lose) {
		this.lose = lose;
	}
}
