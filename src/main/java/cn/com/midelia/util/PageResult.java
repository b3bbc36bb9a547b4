package cn.com.midelia.util;

import java.util.List;

/**
 * One page of a query: the caller sets pageNo (from 1) and pageSize, the DAO reads getStart()
 * and fills totalRecord and list.
 */
public class PageResult {
	private int pageNo = 1;
	private int pageSize = 10;
	private int totalRecord;
	private List list;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	/**
	 * The index of the page's first row, for example 20 for page 3 of 10 rows.
	 */
	public int getStart() {
		return (pageNo - 1) * pageSize;
	}

	public int getTotalPage() {
		return (totalRecord + pageSize - 1) / pageSize;
	}
}
