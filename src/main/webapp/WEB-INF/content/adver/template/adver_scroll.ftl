<#-- The advert page of one position (FocuInitDataCallback.staticHtml): values are the advert's
     pictures (WytSysAdverValue), shown in turn; each show and click is counted by WytAdverMngAction. -->
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>adver</title>
<style>body{margin:0;overflow:hidden}a{display:none}a.on{display:block}img{border:0;width:100%}</style>
</head>
<body>
<#list values as v>
<a href="${v.url!}" target="_blank" id="${v.id?c}" onclick="count('subjoinClickFrequency', this.id)"><img src="${basePath}res/adver/${v.val!}" alt=""></a>
</#list>
<script>
function count(method, vid) {
	new Image().src = '${basePath}pc/adver/adver.' + method + '.action?vid=' + vid + '&t=' + new Date().getTime();
}
var ads = document.getElementsByTagName('a'), i = -1;
function next() {
	if (i >= 0) ads[i].className = '';
	i = (i + 1) % ads.length;
	ads[i].className = 'on';
	count('subjoinShowFrequency', ads[i].id);
}
if (${valueSize?c} > 0) next();
<#if (valueSize > 1)>setInterval(next, 5000);</#if>
</script>
</body>
</html>
