package cn.com.midelia.commons.ssh.page;

import java.util.List;

/**
 * One page of query results with the count of all matching rows.
 */
public class Pagination {
	// 全部记录数
	private int totalCount;
	// 本页记录
	private List list;

	public Pagination(int totalCount, List list) {
		this.totalCount = totalCount;
		this.list = list;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List getList() {
		return list;
	}
}
