package cn.com.midelia.util;

/**
 * The left and right bounds of a node in a nested-set tree.
 */
public class LRValue {
	private long lft;
	private long rgt;

	public LRValue(long lft, long rgt) {
		this.lft = lft;
		this.rgt = rgt;
	}

	public long getLft() {
		return lft;
	}

	public long getRgt() {
		return rgt;
	}
}
