/*
 * Executes SQL statements that arrive as SqlDataBase messages and logs each outcome. getClassType
 * reports SqlDataBase as the message type to the BaseWriter superclass. onMessage runs the carried
 * SQL through the common DAO, with its parameter array when one is present, then flushes. The
 * class is @Transactional, and a DataAccessException is caught, printed and reported as a failure
 * in the debug log.
 */
package cn.com.midelia.im.store.writer;

import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.store.BaseWriter;
import cn.com.midelia.wyt.model.dao.ICommonDao;

import com.hazelcast.core.Message;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class SqlDataBaseWriter extends BaseWriter<SqlDataBase> {
    @Resource
    ICommonDao commonDao;

    @Override
    protected Class<SqlDataBase> getClassType() {
        return SqlDataBase.class;
    }

    @Override
    public void onMessage(Message<SqlDataBase> message) {
        SqlDataBase sqlDataBase = message.getMessageObject();
        boolean success = false;
        // params stays empty when no parameter array is sent, so the log line then shows the SQL
        // with no bracketed list after it.
        String params = "";
        try {
            if (sqlDataBase.getParameter() != null) {
                commonDao.executeUpdate(sqlDataBase.getSql(), sqlDataBase.getParameter());
                for (Object object : sqlDataBase.getParameter()) {
                    params+=(","+object);
                }
                // The parameters 5 and "a" build ",5,a", which becomes "[5,a]"; an empty array
                // leaves params empty and gives "[]".
                params = "["+(params.isEmpty() ? "" : params.substring(1))+"]";
            } else {
                commonDao.executeUpdate(sqlDataBase.getSql());
            }
            // The flush runs only after the update succeeded, so its own DataAccessException is
            // caught below as well.
            commonDao.flushAll();
            success = true;
        }catch (DataAccessException e) {
            e.printStackTrace();
        }

        if (log.isDebugEnabled())
            log.debug(new StringBuilder("执行 [").append(DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")).append("][").append(sqlDataBase.getSql()).append("]")
                    .append(params).append(" ").append(success ? "成功" : "失败").append("!").toString());


    }

}
