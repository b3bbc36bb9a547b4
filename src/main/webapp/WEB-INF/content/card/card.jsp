<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%-- a card from the detail card actions' map; friendCard.jsp shows it with the friend's lines --%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width">
<title><s:property value="map.displayName"/></title>
<style>body{font:14px sans-serif;margin:10px}th{text-align:left;font-weight:normal;color:#666;padding-right:10px}</style>
</head>
<body>
<p><img src="<s:property value="map.headFile"/>" width="64" height="64" alt="">
<b><s:property value="map.displayName"/></b>
<s:if test="map.gradeIcon != null"><img src="<s:property value="map.gradeIcon"/>" alt=""></s:if>
<s:property value="map.grade"/>级 · 在线 <s:property value="map.onlineTime"/></p>
<p><s:property value="map.watchword"/></p>
<table>
<tr><th>真实姓名</th><td><s:property value="map.trueName"/></td></tr>
<tr><th>英文名</th><td><s:property value="map.EnglishName"/></td></tr>
<tr><th>生日</th><td><s:property value="map.birthday"/></td></tr>
<tr><th>公司</th><td><s:property value="map.corpName"/></td></tr>
<tr><th>部门</th><td><s:property value="map.branchName"/></td></tr>
<tr><th>职务</th><td><s:property value="map.duty"/></td></tr>
<tr><th>电话</th><td><s:property value="map.tels"/></td></tr>
<tr><th>手机</th><td><s:property value="map.mobiles"/></td></tr>
<tr><th>传真</th><td><s:property value="map.faxs"/></td></tr>
<tr><th>邮箱</th><td><s:property value="map.emails"/></td></tr>
<tr><th>地区</th><td><s:property value="map.province"/> <s:property value="map.district"/> <s:property value="map.city"/></td></tr>
<tr><th>地址</th><td><s:property value="map.address"/></td></tr>
<tr><th>邮编</th><td><s:property value="map.postcode"/></td></tr>
<tr><th>主页</th><td><s:property value="map.URL"/></td></tr>
<tr><th>主营</th><td><s:property value="map.mainManagement"/></td></tr>
<tr><th>简介</th><td><s:property value="map.introduce"/></td></tr>
</table>
<s:if test="#request.friend">
<p>备注: <s:property value="map.remark"/> · <s:if test="map.isFriend">联系人</s:if><s:else>非联系人</s:else></p>
</s:if>
</body>
</html>
