/*
 * Builds JSON text for network-disk files, directories and shared-disk files by appending fixed
 * keys in order, and builds a two-level storage path for offline files. Free text goes through
 * escapeJson and timestamps go through formatDate with a Chinese-style pattern. NDF_ and NDD_
 * entries also look up the creator's account in the UserInfoManager singleton, while SDF_ entries
 * write the uploader id.
 */
package cn.com.midelia.util;

import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.wyt.model.po.std.WytNetworkDiskDirectory;
import cn.com.midelia.wyt.model.po.std.WytNetworkDiskFile;
import cn.com.midelia.wyt.model.po.std.WytSharingDiskFile;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class UploadFileUtil {

	/**
	 * Spreads users over 100 parent folders by userId % 100, writing "100" for a zero remainder:
	 * 1234 gives "/34/1234" and 200 gives "/100/200". A negative id keeps its negative remainder,
	 * so -7 gives "/-7/-7".
	 */
	public static final String offlineFileParentDirGenerator(Integer userId)
	{
		String parentDir = (userId % 100 == 0)?"100":userId % 100 + "";
		return "/" + parentDir + "/" + userId;
	}
	
	public static String getNDFJson(String icons,WytNetworkDiskFile file) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"id\":\"NDF_").append(file.getId()).append("\",\"name\":");
		            sb.append("\"").append(escapeJson(file.getFileName())).append("\"");
		            sb.append(",\"parentDir\":").append(file.getDirectory().getId());
		            boolean exists = false;
		            // The extension becomes the icon only if it occurs anywhere in the icons
		            // string, which is a plain substring test; a blank extension keeps "file".
		            if(StringUtils.isNotBlank(file.getExtName()))
		          	exists = StringUtils.contains(icons,
		            		file.getExtName());
		            String icon = "file";
           		 if(exists)
           		 {
           			 icon = file.getExtName();
           		 }
           		// An upload whose block index differs from its block count, e.g. block 3 of 5,
           		// shows as "part_file", overriding the extension icon.
           		if(!file.getBlockIndex().equals(file.getBlockCount()))
           		{
           			icon = "part_file";
           		}
		            UserInfo uinfo =  UserInfoManager.getInstance().getUserInfo(file.getUploader().getId());
		         	sb.append(",\"type\":\"F\",\"icon\":\"").append(escapeJson(icon)).append("\",\"size\":").
		         	append(file.getTotalSize()).append(",\"isDefault\":false,\"createTime\":\"").append(formatDate(file.getUploadDate(),"yyyy年MM月dd日 HH:mm:ss"))
		         	.append("\",\"md5\":\"").append(escapeJson(file.getMd5Key())).append("\",\"creater\":").append("\"").append(escapeJson(uinfo.getAccount())).append("\"}");
		         	
		         	return sb.toString();
	}
	
	 /**
	  * Reads date as epoch milliseconds in the JVM's default time zone; a null date fails on
	  * unboxing.
	  */
	 public static String formatDate(Long date , String format)
	 {
		 SimpleDateFormat formator = new SimpleDateFormat(format);
		 return formator.format(new Date(date));
	 }

	 private static String escapeJson(Object value) {
		 String s = String.valueOf(value);
		 StringBuilder out = new StringBuilder(s.length() + 16);
		 for (int i = 0; i < s.length(); i++) {
			 char c = s.charAt(i);
			 switch (c) {
			 case '"': out.append("\\\""); break;
			 case '\\': out.append("\\\\"); break;
			 case '\n': out.append("\\n"); break;
			 case '\r': out.append("\\r"); break;
			 case '\t': out.append("\\t"); break;
			 default:
				 if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
					 out.append(String.format("\\u%04x", (int) c));
				 } else {
					 out.append(c);
				 }
			 }
		 }
		 return out.toString();
	 }
	 
	 public static String getNDDJson(WytNetworkDiskDirectory directory) {
		 StringBuffer sb = new StringBuffer();
		             sb.append("{\"id\":\"NDD_").append(directory.getId()).append("\",\"name\":");
		             sb.append("\"").append(escapeJson(directory.getDirName())).append("\"");
		             // parentDir comes from the directory's own field, and isDefault is copied
		             // from the directory instead of being fixed at false.
		             sb.append(",\"parentDir\":").append(directory.getParentDir());
		         	UserInfo uinfo =  UserInfoManager.getInstance().getUserInfo(directory.getCreater().getId());
		         	sb.append(",\"type\":\"D\",\"icon\":\"dir\",\"size\":").append(directory.getTotalSize())
		         	.append(",\"isDefault\":").append(directory.getIsDefault())
		         	.append(",\"createTime\":\"").append(formatDate(directory.getCreateTime(), "yyyy年MM月dd日 HH:mm:ss"))
		         	.append("\",\"creater\":").append("\"").append(escapeJson(uinfo.getAccount())).append("\"}");
		         	return sb.toString();
		     }
	 
	 public static String getSDFJson(String icons,WytSharingDiskFile file) {
		        StringBuffer sb = new StringBuffer();
             sb.append("{\"id\":\"SDF_").append(file.getId()).append("\",\"name\":");
             sb.append("\"").append(escapeJson(file.getFileName())).append("\"");
             sb.append(",\"parentDir\":").append(file.getDirectory().getId());
             boolean exists = false;
             if(StringUtils.isNotBlank(file.getExtName()))
           	exists = StringUtils.contains(icons,
             		file.getExtName());
             String icon = "file";
    		 if(exists)
    		 {
    			 icon = file.getExtName();
    		 }
    		if(!file.getBlockIndex().equals(file.getBlockCount()))
    		{
    			icon = "part_file";
    		}
      	 sb.append(",\"type\":\"F\",\"icon\":\"").append(escapeJson(icon)).append("\",\"size\":")
         	.append(file.getTotalSize())
         	.append(",\"createTime\":\"").append(formatDate(file.getUploadDate(), "yyyy年MM月dd日 HH:mm:ss"))
         	.append("\",\"creater\":").append(file.getUploader().getId())
      	 .append(",\"md5\":\"").append(escapeJson(file.getMd5Key())).append("\"}");
         	return sb.toString();
     }
}
