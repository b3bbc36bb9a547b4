/*
 * Saves log entries and pages through them with an HQL query built from the non-empty fields of a
 * sample WytLog and an optional date range. The finished query string and the caller's PageResult
 * are handed to the log DAO, which fills the page.
 */
package cn.com.midelia.wyt.model.log.biz.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.log.biz.IWytLogBiz;
import cn.com.midelia.wyt.model.log.dao.IWytLogDao;
import cn.com.midelia.wyt.model.po.std.WytLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WytLogBiz implements IWytLogBiz {
    
	@Resource(name="wytLogDao")
	private IWytLogDao wytLogDao;

	@Override
	public void saveOrUpdate(WytLog t) {
		wytLogDao.saveOrUpdate(t);
	}

	@Override
	public void listPage(String beginTime,String endTime,WytLog wytLog,PageResult pageResult) {
		// The always-true 1=1 lets every optional condition begin with " and", whatever filters
		// come before it.
		StringBuffer hql = new StringBuffer("from WytLog o where 1=1 ");
		if(wytLog != null){
			if(wytLog.getClassName() != null && !"".equals(wytLog.getClassName())){
				hql.append(" and o.className like '%"+escape(wytLog.getClassName())+"%' ");
			}
			if(wytLog.getMethodName() != null && !"".equals(wytLog.getMethodName())){
				hql.append(" and o.methodName like '%"+escape(wytLog.getMethodName())+"%' ");
			}
			if(wytLog.getLevel() != null && !"".equals(wytLog.getLevel())){
				// The level is appended without quotes, so it is compared as a number.
				hql.append(" and o.level = "+wytLog.getLevel());
			}
			if(wytLog.getInfo() != null && !"".equals(wytLog.getInfo())){
				hql.append(" and o.info like '%"+escape(wytLog.getInfo())+"%' ");
			}
			if(wytLog.getRemark()!= null && !"".equals(wytLog.getRemark())){
				hql.append(" and o.remark like '%"+escape(wytLog.getRemark())+"%' ");
			}
		}
		if(beginTime != null && !"".equals(beginTime)
				&& endTime != null && !"".equals(endTime)){
			// Both bounds are needed. Each is parsed as yyyy-MM-dd into epoch milliseconds at the
			// start of that day in the default time zone, then compared with createTimeLong by an
			// inclusive between.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				hql.append(" and o.createTimeLong between "+sdf.parse(beginTime).getTime());
				hql.append(" and "+sdf.parse(endTime).getTime());
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		wytLogDao.listPage(hql.toString(), pageResult);
	}

	// 转义单引号，防止查询条件破坏HQL字符串
	private static String escape(String value) {
		// For example, it's becomes it''s, which HQL reads back as a single quote inside the
		// literal.
		return value.replace("'", "''");
	}
	
}
