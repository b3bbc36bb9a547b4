package cn.com.midelia.wyt.model.syscustomerservice.biz;

import static org.junit.Assert.assertEquals;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroup;

import java.util.List;

import org.junit.Test;

/**
 * The system customer-service groups SysCustomerServiceManageCache walks by parent, by position. The parent id
 * is one no group has, so the program's own tree is left alone.
 */
public class SysCustomerServiceTest {

	@Test
	public void groupsUnderAParentComeByPosition() {
		ICommonDao dao = SpringContext.getInstance().getBean(ICommonDao.class);
		Integer parent = Integer.valueOf(-(int) (System.nanoTime() & 0x3fffffff));
		String[] names = { "c", "a", "b" };
		int[] pos = { 3, 1, 2 };
		for (int i = 0; i < 3; i++) {
			SysCustomerServiceGroup g = new SysCustomerServiceGroup();
			g.setParentId(parent);
			g.setName(names[i]);
			g.setPos(pos[i]);
			dao.save(g);
		}
		List<SysCustomerServiceGroup> groups = SpringContext.getInstance().getBean(IWytSysGroupBiz.class).getSysGroupByPid(parent);
		assertEquals(3, groups.size());
		assertEquals("a", groups.get(0).getName());
		assertEquals("b", groups.get(1).getName());
		assertEquals("c", groups.get(2).getName());
	}
}
