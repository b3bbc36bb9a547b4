/*
 * Checks a request to download one offline file, works out where that file sits on disk, and then
 * serves it as a stream. execute() runs a fixed chain of checks on the sender, the file record,
 * the logged-in user and the receiver link, and answers with a JSON error code at the first one
 * that fails. When every check passes it sets fileName and absolutePath and returns "down".
 * getDownloadFile() and getDownloadFileName() then read those two fields, so they only work after
 * execute() has run on the same instance. Prototype scope gives each request its own instance and
 * fields.
 */
package cn.com.midelia.wyt.web.actions.pc.download;

import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.offlinefile.biz.IWytUserOfflineFileBiz;
import cn.com.midelia.wyt.model.offlinefile.biz.IWytUserOfflineFileReceiverBiz;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFile;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiverId;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.web.actions.base.BaseAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller
public class DownloadOfflineFileAction extends BaseAction {

    private static final long                  serialVersionUID = -2320711368462529858L;

    /**
     * Id of the offline file record, bound from the request and checked in execute() before any
     * lookup uses it.
     */
    private Long                               fileId;

    @Resource
    IWytUserOfflineFileBiz                     wytUserOfflineFileBiz;

    @Resource
    IWytUserOfflineFileReceiverBiz             wytUserOfflineFileReceiverBiz;

    @Resource
    IWytUserBiz                                wytUserBiz;

    @Resource
    IConfigUrlBiz                              configUrlBiz;

    @Resource
    IConfigBiz                                 configBiz;

    /**
     * Holds the stored file name, which execute() copies from the file record; the disk path and
     * the download name are both built from it.
     */
    private String                             fileName;

    private String                             downloadFileName;

    private Integer                            sender;

    /**
     * Key passed to configUrlBiz.get() to find the save-path entry, which is used when absolute
     * paths are turned off.
     */
    private String                             config;

    /**
     * Folder that holds the sender's files; execute() sets it, and getDownloadFile() and
     * isInsideBase() read it.
     */
    private String                             absolutePath;

    /**
     * @return the fileId
     */
    public Long getFileId() {
        return fileId;
    }

    /**
     * @param fileId
     *            the fileId to set
     */
    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName
     *            the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the downloadFileName
     */
    public String getDownloadFileName() {
        // Builds the name shown to the client by cutting off everything up to and including the
        // first underscore of the stored name. When fileName is blank it falls back to the
        // downloadFileName field.
        try {
            if(StringUtils.isNotBlank(fileName)){
                // For example "12_report.doc" becomes "report.doc". With no underscore, indexOf
                // gives -1, so substring(0) keeps the whole name.
                fileName = fileName.substring(fileName.indexOf("_") +1);
                // Turns the name's bytes, in the platform charset, into an ISO8859-1 string, so
                // that a response header passes those bytes through unchanged.
                return new String(getFileName().getBytes(),"ISO8859-1");
            }
        } catch (UnsupportedEncodingException e) {
        }

        return downloadFileName;
    }

    /**
     * @param downloadFileName
     *            the downloadFileName to set
     */
    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    /**
     * @return the sender
     */
    public Integer getSender() {
        return sender;
    }

    /**
     * @param sender
     *            the sender to set
     */
    public void setSender(Integer sender) {
        this.sender = sender;
    }

    public InputStream getDownloadFile() throws Exception {
        // Opens the file from the folder that execute() resolved. The same containment check runs
        // again here, so a file outside that folder is never opened, and the response content
        // length is set from the file size.
        File f = new File(absolutePath + File.separatorChar + getFileName());
        if (!isInsideBase(f)) {
            throw new FileNotFoundException(f.getPath());
        }
        ServletActionContext.getResponse().setContentLength((int) f.length());
        return new FileInputStream(f);
    }

    private boolean isInsideBase(File f) throws IOException {
        // Canonical paths resolve "." and ".." segments and symbolic links, so the prefix test
        // compares real locations.
        String base = new File(String.valueOf(absolutePath)).getCanonicalPath();
        String path = f.getCanonicalPath();
        // Adds a trailing separator so that a sibling folder with a longer name does not pass. For
        // example base "/data/12" must not match "/data/123/a.txt".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    public String execute() throws Exception {
        // The checks run in this order, and each one returns its own error code. A null or zero
        // sender, or an unknown sender, is rejected before the file id is even examined.
        if (getSender() == null) {
            return sendJson("{success:false,error:002}");
        }

        if (getSender() == 0) {
            return sendJson("{success:false,error:003}");
        }

        if (!wytUserBiz.isUserExists(sender)) {
            return sendJson("{success:false,error:004}");
        }

        if (getFileId() == null) {
            return sendJson("{success:false,error:005}");
        }

        if (getFileId().intValue() == 0) {
            return sendJson("{success:false,error:006}");
        }

        if (!wytUserOfflineFileBiz.isFileExists(fileId)) {
            return sendJson("{success:false,error:007}");
        }

        // A logged-in user is needed, because the receiver check below pairs the file id with this
        // user's id.
        WytUser user = currentUser();
        if (user == null) {
            return sendJson("{success:false,error:008}");
        }
        WytUserOfflineFile wuof = wytUserOfflineFileBiz.get(fileId);

        // The stored record's sender must equal the sender in the request, otherwise error 009 is
        // returned.
        if (wuof.getSender().getId().intValue() != sender.intValue()) {
            return sendJson("{success:false,error:009}");
        }

        // The current user must be listed as a receiver of this file, otherwise error 010 is
        // returned.
        if (!wytUserOfflineFileReceiverBiz.isFileReceiverExists(new WytUserOfflineFileReceiverId(fileId, user.getId()))) {
            return sendJson("{success:false,error:010}");
        }

        setFileName(wuof.getFileName());
        WytSysConfigurationUrl wsc = configUrlBiz.get(config);

        // Files are spread over folders named by the sender id mod 100, with 0 mapped to 100. For
        // example sender 1234 goes to "34" and sender 200 goes to "100", giving .../34/1234 or
        // .../100/200.
        String parentDir = (sender % 100 == 0 ? 100 : sender % 100) + "";
        Boolean useAbsolute = configBiz.is("ResUseAbsolutePath");
        // When ResUseAbsolutePath is set, the configured root directory is used. Otherwise the
        // configured save path is mapped to a real path through the servlet context.
        if (useAbsolute) {
            absolutePath = configBiz.get("OfflineFileRootDirectory") + File.separatorChar + parentDir + File.separatorChar + sender;
        } else {
            String relativePath = wsc.getSavePath() + "/" + parentDir + "/" + sender;
            absolutePath = ServletActionContext.getServletContext().getRealPath(relativePath);
        }

        File file = new File(absolutePath + File.separatorChar + getFileName());
        // The file must exist and must resolve inside absolutePath. Either failure returns error
        // 011.
        if (!file.exists() || !isInsideBase(file)) {
            // 读取文件错误
            return sendJson("{success:false,error:011}");
        }

        // This runs only after every check has passed, so a rejected request never reaches this
        // update.
        wytUserOfflineFileBiz.update(fileId, user.getId());

        return "down";
    }

    /**
     * @return the config
     */
    public String getConfig() {
        return config;
    }

    /**
     * @param config
     *            the config to set
     */
    public void setConfig(String config) {
        this.config = config;
    }

}
