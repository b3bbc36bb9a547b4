package cn.com.midelia.wyt.model.number.biz;

public interface IWytGroupNumberBiz {

	/**
	 * Adds count new free group numbers to the pool by the group number rules, unless more than
	 * count are free.
	 */
	void autoGenerate(Integer count);
}
