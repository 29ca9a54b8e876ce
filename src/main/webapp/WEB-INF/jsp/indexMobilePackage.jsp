<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html><head><title>WebReporter mobile smart reports</title><link rel="stylesheet" href="css/webreporter.css"></head>
<body>
<h1>WebReporter mobile smart reports</h1>
<p>Mobile smart reports of ${sessionScope.COMPANY_NAME}, signed in as ${sessionScope.LOGIN_ID}</p>
<ul>
  <li><a href="reportsetting.do">Report settings</a></li>
  <li><a href="schEMailConf.do">Scheduled e-mail</a></li>
  <li><a href="webOrderUpload.do?submitButton=showUpload">Web order upload</a></li>
</ul>
</body></html>
