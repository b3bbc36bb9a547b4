/*
 * Holds one image of an advert with its click-through link and two counters, and belongs to a
 * WytSysAdvertisingClick through AdvertisingClickID. The advert keeps no list of its values, so
 * they are found by querying on that column.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 广告内容(一张广告图片及其链接)
 */
@Entity
@Table(name = "WYT_SysAdverValue")
public class WytSysAdverValue implements Serializable {
	private static final long serialVersionUID = 6612873315024408792L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "AdvertisingClickID")
	private WytSysAdvertisingClick wytSysAdvertisingClick;// 所属广告

	private String val;// 广告图片

	private String url;// 点击链接

	/**
	 * Plain int counters that start at 0; this class only stores them, so incrementing and saving
	 * them is left to the caller.
	 */
	private int clickCount;// 点击次数

	/**
	 * An int caps at 2147483647; adding one more wraps to a negative count.
	 */
	private int showCount;// 展示次数

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytSysAdvertisingClick getWytSysAdvertisingClick() {
		return wytSysAdvertisingClick;
	}

	public void setWytSysAdvertisingClick(WytSysAdvertisingClick wytSysAdvertisingClick) {
		this.wytSysAdvertisingClick = wytSysAdvertisingClick;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}
}
