/*
 * Entity pairing a chat face file's MD5 with the web address of the face, plus a generated id.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 聊天表情(按MD5查找其网址)
 */
@Entity
@Table(name = "WYT_ChatFace")
public class WytChatFace implements Serializable {
	private static final long serialVersionUID = 2316742093398547187L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Used as the lookup key for faceUrl. It is stored exactly as set, so lookups must use the
	 * same text form.
	 */
	private String faceMd5key;// 表情文件MD5

	private String faceUrl;// 表情网址

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFaceMd5key() {
		return faceMd5key;
	}

	public void setFaceMd5key(String faceMd5key) {
		this.faceMd5key = faceMd5key;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
}
