<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>安装完成</title></head>
<body>
<h2>安装完成</h2>
<p>设置已保存，数据库已初始化。</p>
</body>
</html>
