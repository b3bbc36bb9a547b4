package cn.com.midelia.wyt.model.po.std;

import javax.persistence.Entity;

/**
 * 个人网络硬盘目录
 */
@Entity
public class WytNetworkDiskDirectoryPersonal extends WytNetworkDiskDirectory {
	private static final long serialVersionUID = 6931752214885610347L;

	public WytNetworkDiskDirectoryPersonal() {
		super();
	}

	/**
	 * The creator is a user holding only the given id; createTime is stamped now.
	 */
	public WytNetworkDiskDirectoryPersonal(String dirName, Integer createrId, Long parentDir) {
		super();
		WytUser creater = new WytUser();
		creater.setId(createrId);
		setCreater(creater);
		setDirName(dirName);
		setParentDir(parentDir);
		setCreateTime(System.currentTimeMillis());
	}
}
