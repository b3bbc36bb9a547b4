package cn.com.midelia.wyt.web.actions.me.upload;

import cn.com.midelia.wyt.web.actions.base.BaseAction;

import org.apache.commons.lang.StringUtils;

/**
 * Base of the block uploads of the mobile clients: the block's bytes are the request body, its
 * place in the file comes as parameters (fileId, blockIndex from 1, blockCount, blockSize), read
 * as numbers by the ...L getters.
 */
public abstract class J2MEUploadFileBaseAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	private String fileName;
	/** the file record's id, none for the first block */
	private String fileId;
	private String blockIndex;
	private String blockCount;
	private String blockSize;
	/** the configuration URL (save path) of the upload */
	private String config;

	/**
	 * @return null when the block parameters are right, else the error answer
	 */
	protected String baseValidate() {
		if (StringUtils.isBlank(fileName)) {
			return sendErrorJson(2000100001);
		}
		if (getBlockIndexL() == null) {
			return sendErrorJson(2000100002);
		}
		if (getBlockCountL() == null) {
			return sendErrorJson(2000100004);
		}
		if (getBlockSizeL() == null) {
			return sendErrorJson(2000100005);
		}
		return null;
	}

	/** the number, null when blank or not a positive number */
	private static Long toLong(String s) {
		try {
			Long l = Long.valueOf(s.trim());
			return l.longValue() > 0 ? l : null;
		} catch (Exception e) {
			return null;
		}
	}

	public Long getFileIdL() {
		return toLong(fileId);
	}

	public void setFileIdL(Long fileId) {
		this.fileId = String.valueOf(fileId);
	}

	public Long getBlockIndexL() {
		return toLong(blockIndex);
	}

	public Long getBlockCountL() {
		return toLong(blockCount);
	}

	public Long getBlockSizeL() {
		return toLong(blockSize);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setBlockIndex(String blockIndex) {
		this.blockIndex = blockIndex;
	}

	public void setBlockCount(String blockCount) {
		this.blockCount = blockCount;
	}

	public void setBlockSize(String blockSize) {
		this.blockSize = blockSize;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}
}
