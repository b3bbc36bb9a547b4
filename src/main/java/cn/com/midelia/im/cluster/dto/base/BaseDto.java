/*
 * Serializable base class with an assignTo hook that does nothing.
 */
package cn.com.midelia.im.cluster.dto.base;

import java.io.Serializable;

public class BaseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Leaves target unchanged unless a subclass overrides it.
	 */
	public void assignTo(BaseDto target){
	}
}
