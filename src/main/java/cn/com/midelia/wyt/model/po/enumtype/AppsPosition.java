package cn.com.midelia.wyt.model.po.enumtype;

import java.util.Arrays;
import java.util.List;

/**
 * 行业应用在客户端的显示位置; intValue() is the position code the client protocol uses
 */
public enum AppsPosition {
	TOP(0), // 顶部
	BOTTOM(1), // 底部
	LEFT(2), // 左侧
	MENU(3), // 菜单
	USER_CHAT_TOP(4), // 单人聊天窗口顶部
	CENTER(5), // 中部
	GROUP_CHAT_TOP(6), // 群聊天窗口顶部
	APP_BOX(8);// 应用盒子

	private final int value;

	private AppsPosition(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	/**
	 * Every position, in code order.
	 */
	public static List<AppsPosition> getPositions() {
		return Arrays.asList(values());
	}
}
