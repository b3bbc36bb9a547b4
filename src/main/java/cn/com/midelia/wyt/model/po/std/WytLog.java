/*
 * Records one system log entry: the class and method it came from, a numeric level, the message
 * body, a remark and a creation time in epoch milliseconds. It links to no other entity; every
 * field is a plain value.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 系统日志
 */
@Entity
@Table(name = "WYT_Log")
public class WytLog implements Serializable {
	private static final long serialVersionUID = -602874923842806510L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String className;// 类名

	private String methodName;// 方法名

	/**
	 * Wrapper type, so an entry may carry no level at all (null).
	 */
	private Integer level;// 日志级别

	/**
	 * Mapped as a large object, so the message body is not bound by an ordinary string column
	 * length.
	 */
	@Lob
	private String info;// 日志内容

	private String remark;// 备注

	/**
	 * Milliseconds since the epoch, as System.currentTimeMillis() returns; divide by 1000 to get
	 * seconds.
	 */
	private Long createTimeLong;// 创建时间戳(毫秒)

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getCreateTimeLong() {
		return createTimeLong;
	}

	public void setCreateTimeLong(Long createTimeLong) {
		this.createTimeLong = createTimeLong;
	}
}
