/*
 * Service contract that only stores a visit record, inserting or updating it.
 */
package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.VisitorLocus;

/**
 * 访客的访问轨迹: 页面、搜索关键词、搜索引擎
 */
public interface IVisitorLocusBiz {

	void saveOrUpdate(VisitorLocus visitorLocus);
}
