<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.struts.Globals, org.apache.struts.util.MessageResources" %>
<!DOCTYPE html>
<html><head><title>WebReporter - Access denied</title><link rel="stylesheet" href="css/webreporter.css"></head>
<body>
<h1>Access denied</h1>
<p class="error"><%= ((MessageResources) application.getAttribute(Globals.MESSAGES_KEY)).getMessage((String) request.getAttribute("MESSAGE")) %></p>
</body></html>
