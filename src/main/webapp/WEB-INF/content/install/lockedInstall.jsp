<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>安装已锁定</title></head>
<body>
<h2>安装已锁定</h2>
<p>系统已经安装。要重新安装，请把 config.properties 中的 install 设为 true 并重启服务器。</p>
</body>
</html>
