<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>安装 - 即时通讯服务器</title>
<style>
body{font:14px sans-serif;margin:20px auto;max-width:760px}
fieldset{margin:12px 0}label{display:inline-block;width:150px}input[type=text],input[type=password],select{width:360px}
.w{color:green}.nw{color:#c60}#msg{padding:8px;background:#eef}
</style>
</head>
<body>
<h2>安装向导</h2>
<fieldset><legend>运行环境</legend>
<table>
<tr><td>操作系统</td><td><s:property value="#request.os"/> <s:property value="#request.version"/> (<s:property value="#request.arch"/>)</td></tr>
<tr><td>Java</td><td class="<s:property value="#request.jvmok"/>"><s:property value="#request.jvm"/></td></tr>
<tr><td>容器</td><td class="<s:property value="#request.containerok"/>"><s:property value="#request.container"/></td></tr>
</table>
</fieldset>
<form id="f" onsubmit="return false">
<fieldset><legend>服务器</legend>
<label>服务器地址</label><input type="text" name="idto.url" value="<s:property value="idto.url"/>"><br>
<label>资源目录</label><input type="text" name="idto.resAbsolutePath" value="<s:property value="idto.resAbsolutePath"/>"><br>
<label>管理员帐号</label><input type="text" name="idto.adminName" value="<s:property value="idto.adminName"/>"><br>
<label>管理员密码</label><input type="password" name="idto.adminPWD" value="<s:property value="idto.adminPWD"/>">
</fieldset>
<fieldset><legend>数据库</legend>
<label>数据库类型</label><select name="idto.dbType" onchange="dbType()">
<option value="1">Oracle</option><option value="2">SQL Server</option><option value="3">MySQL</option></select><br>
<label>连接URL</label><input type="text" name="idto.connectionUrl"><br>
<label>用户名</label><input type="text" name="idto.connectionUser"><br>
<label>密码</label><input type="password" name="idto.connectionPwd"><br>
<button onclick="call('testConnectDB')">测试连接</button>
</fieldset>
<fieldset><legend>注册</legend>
<s:if test="#request.machine_code != null">机器码: <s:property value="#request.machine_code"/><br></s:if>
<label><input type="checkbox" name="idto.beReg" value="true"> 注册版</label><br>
<label>注册码</label><input type="text" name="idto.registerCode"><br>
<button onclick="call('checkRC')">检查授权</button>
</fieldset>
<fieldset><legend>管理系统</legend>
<label><input type="checkbox" name="idto.installPSM" value="true"> PC服务管理器</label><input type="text" name="idto.pmngUrl" data-rel="<s:property value="relativePMng"/>">
<button onclick="call('checkPSM')">检查</button><br>
<label><input type="checkbox" name="idto.installMSM" value="true"> 移动服务管理系统</label><input type="text" name="idto.mmngUrl" data-rel="<s:property value="relativeMMng"/>">
<button onclick="call('checkMSM')">检查</button><br>
<label><input type="checkbox" name="idto.installWebChat" value="true"> 网页即时通讯</label><input type="text" name="idto.webChatUrl" data-rel="<s:property value="relativeWebIM"/>">
</fieldset>
<button onclick="call('doInstall',installed)">安装</button>
</form>
<p id="msg"></p>
<script>
var f = document.getElementById('f'), msg = document.getElementById('msg');
var errors = {0: '地址不正确', 1: '服务器异常', 2000200007: '数据库连接失败', 2000200008: '没有数据库驱动', 2000200009: '没有数据源配置', 2000200010: '不能安装: 已安装或安装已关闭'};
var rcErrors = {0: '没有授权', 1: '授权已过期'};
function call(method, done) {
	var x = new XMLHttpRequest();
	x.open('POST', 'sys.' + method + '.action');
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() {
		var o;
		try { o = Function('return (' + x.responseText + ')')(); } catch (e) { msg.textContent = x.responseText; return; }
		if (done && o.success) { done(o); return; }
		msg.textContent = method + ': ' + (o.success ? '成功' : '失败 ' + ((method == 'checkRC' ? rcErrors : errors)[o.error] || o.error || ''))
			+ (o.validDate ? ' 有效期至 ' + o.validDate : '');
	};
	msg.textContent = method + ' ...';
	x.send(new URLSearchParams(new FormData(f)).toString());
}
function dbType() {
	f['idto.connectionUrl'].value = f['idto.connectionUser'].value = f['idto.connectionPwd'].value = '';
	call('getDBTypeInfo', fillDB);
}
function fillDB(o) {
	f['idto.connectionUrl'].value = o.url;
	f['idto.connectionUser'].value = o.userName;
	f['idto.connectionPwd'].value = o.password;
	msg.textContent = '';
}
function installed(o) {
	location.href = o.url;
}
f['idto.dbType'].value = '<s:property value="idto.dbType"/>';
['idto.pmngUrl', 'idto.mmngUrl', 'idto.webChatUrl'].forEach(function(n) {
	f[n].value = location.protocol + '//' + location.host + f[n].getAttribute('data-rel');
});
dbType();
</script>
</body>
</html>
