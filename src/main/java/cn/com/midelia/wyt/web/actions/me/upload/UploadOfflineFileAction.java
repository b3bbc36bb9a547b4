/*
 * Receives one block of a chunked offline-file upload from a J2ME client, addressed to a user or a
 * group. Parameters are checked first, then the receiver's existence. A known file id marks a
 * resumed upload, and anything else starts a new file. The block is written to disk under a
 * directory bucketed by sender id. The file record is then created or its index is advanced, and
 * the reply is JSON carrying the fileId to continue with, or a download URL once the last block
 * arrives. Every failure returns error JSON with a numeric code.
 */
package cn.com.midelia.wyt.web.actions.me.upload;

import cn.com.midelia.util.FileUtil;
import cn.com.midelia.util.RulesException;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.offlinefile.biz.IWytUserOfflineFileBiz;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFile;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("j2meUploadOfflineFileAction")
public class UploadOfflineFileAction extends J2MEUploadFileBaseAction {

	private static final long serialVersionUID = -8784556821230887337L;

	@Resource
	IWytUserBiz wytUserBiz;
	
	@Resource
	IWytGroupsBiz wytGroupsBiz;

	@Resource
	IConfigBiz configBiz;

	@Resource
	IConfigUrlBiz configUrlBiz;

	@Resource
	IWytUserOfflineFileBiz wytUserOfflineFileBiz;

	/**
	 * Receiver id as a string; when single is true it names a user, otherwise a group.
	 */
	private String receiver;

	private String single;

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	
	public String getSingle() {
		return single;
	}
	
	public void setSingle(String single) {
		this.single = single;
	}

	@Override
	public String execute() throws Exception {
		if (StringUtils.isBlank(getSingle())) {
			return sendErrorJson(2000100006);
		}
		if (StringUtils.isBlank(getReceiver())) {
			return sendErrorJson(2000100007);
		}
		boolean isSingle = false;
		try {
			// Boolean.parseBoolean gives false for any text other than "true" (in any case), so
			// any other non-blank value takes the group path.
			isSingle = Boolean.parseBoolean(getSingle());
		} catch (Exception e) {
			return sendErrorJson(2000100008);
		}
		int receiverID = 0;
		try {
			// A zero id and a non-numeric id return the same error code.
			receiverID = Integer.parseInt(receiver);
			if (receiverID == 0) {
				return sendErrorJson(2000100009);
			}
		} catch (Exception e) {
			return sendErrorJson(2000100009);
		}

		// A non-null result is already the error response from the base class.
		String valid = super.baseValidate();
		if (valid != null)
			return valid;

		// 对获取的文件名解码
		setFileName(baseName(URLDecoder.decode(getFileName(), "utf-8")));

		// 验证ID为receiverID的接收者存在
		try {
			if (isSingle) {
				if (!wytUserBiz.isUserExists(receiverID)) {
					return sendErrorJson(2000100010);
				}
			}else{
				if(!wytGroupsBiz.isGroupExists(receiverID)){
					return sendErrorJson(2000100010);
				}
			}
		} catch (RuntimeException e) {
			return sendErrorJson(2000200001);
		}

		WytUserOfflineFile wuof = null;

		Integer sender = getCurrentUser().getId();

		// 1.filePath
		WytSysConfigurationUrl wsc;
		try {
			// getConfig selects the URL configuration record that supplies the webapp-relative
			// save path.
			wsc = configUrlBiz.get(getConfig());
			if (wsc == null) {
				return sendErrorJson(2000200002);
			}
		} catch (RuntimeException e) {
			return sendErrorJson(2000200001);
		}
		Boolean usedAbsolute = Boolean.parseBoolean(configBiz.get("ResUseAbsolutePath"));
		String absolutePath = null;

		// 判断是否是新文件或者续传文件
		boolean isAppend = false;
		try {
			// 接续上传
			if (wytUserOfflineFileBiz.isFileExists(getFileIdL())) {
				try {
					wuof = wytUserOfflineFileBiz.get(getFileIdL());
				} catch (RuntimeException e) {
					return sendErrorJson(2000200001);
				}

				// 判断发送者相同
				if (sender.intValue() != wuof.getSender().getId().intValue()) {
					return sendErrorJson(2000100003);
				}
				// 判断文件块大小一致
				if (getBlockSizeL().longValue() != wuof.getBlockSize()
						.longValue()) {
					return sendErrorJson(2000100019);
				}

				// 判断文件块数一致
				if (getBlockCountL().longValue() != wuof.getBlockCount()
						.longValue()) {
					return sendErrorJson(2000100017);
				}

				isAppend = true;
				setFileName(wuof.getFileName());

			} else {
				// 获得时间戳
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMddhhmmssSSS_");
				// New files get a timestamp prefix of the form yyyyMMddhhmmssSSS_ so that uploads
				// with the same name are kept apart.
				String tick = sdf.format(new Date());
				// 在原文件名前添加时间戳
				setFileName(tick + getFileName());
			}
		} catch (Exception e) {
			return sendErrorJson(2000200001);
		}

		// 父目录
		String parentDir = (sender % 100 == 0 ? 100 : sender % 100) + "";

		if (usedAbsolute) {
			// For root R, sender 250 and name N this gives R/50/250/N.
			absolutePath = configBiz.get("OfflineFileRootDirectory")
					+ File.separatorChar + parentDir + File.separatorChar
					+ sender + File.separatorChar + getFileName();
		} else {
			absolutePath = ServletActionContext.getServletContext()
					.getRealPath(
							wsc.getSavePath() + "/" + parentDir + "/" + sender
									+ "/" + getFileName());
		}

		try {

			// Writes the request body as the given block, appending when resuming. A
			// RulesException carries its own error code.
			FileUtil.saveFile(absolutePath, isAppend, getBlockIndexL(),
					getBlockSizeL(), getBlockCountL(), getRequest()
							.getInputStream());

		} catch (IOException e) {
			return sendErrorJson(2000100021);
		} catch (RulesException e) {
			return sendErrorJson(e.getErrorID());
		} catch (Exception e) {
			return sendErrorJson(2000100011);
		}

		try {
			// 新添加文件
			if (!isAppend) {

				// The record is created only after the first block is stored. Personal files
				// record both sender and receiver, while group files record only the group id. The
				// new id is returned to the client through fileIdL.
				WytUserOfflineFile uOfflineFile = new WytUserOfflineFile(
						sender, getFileName(), getBlockIndexL(),
						getBlockCountL(), getBlockSizeL());
				// 个人的离线文件
				if(isSingle){
					wytUserOfflineFileBiz.save(uOfflineFile, sender,
							Integer.valueOf(receiverID));
				}else{
					wytUserOfflineFileBiz.save(uOfflineFile,
							Integer.valueOf(receiverID));
				}

				setFileIdL(uOfflineFile.getId());

			} else {
				// A resumed upload only advances the stored index to this block.
				wytUserOfflineFileBiz.updateMoveIndex(getFileIdL(),
						getBlockIndexL());
			}

		} catch (RuntimeException e) {
			return sendErrorJson(2000200001);
		}

		// 判定是否完成文件上传
		if (getBlockIndexL().longValue() == getBlockCountL().longValue()) {

			String url = getCurrentURL()
					+ "isomery/me/download/j2me.invoke.downloadOfflineFile.action"
					+ "?fileId=" + getFileIdL() + "&sender="
					+ getCurrentUser().getId() + "&config=" + getConfig();

			return sendJson("{\"success\":true,\"url\":\"" + url + "\"}");

		} else {

			return sendJson("{\"success\":true,\"fileId\":" + getFileIdL()
					+ "}");

		}

	}

	/**
	 * For example, "a/b\c.txt" gives "c.txt", a name with no separator is returned as is, and null
	 * stays null.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return idx >= 0 ? name.substring(idx + 1) : name;
	}
}
