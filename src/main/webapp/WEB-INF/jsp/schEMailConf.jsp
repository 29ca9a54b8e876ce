<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.struts.util.LabelValueBean, com.rennero.raymedi.webreporter.forms.SchEMailConfForm" %>
<% SchEMailConfForm mail = (SchEMailConfForm) request.getAttribute("schEMailConfForm"); %>
<!DOCTYPE html>
<html><head><title>WebReporter - Scheduled e-mail</title><link rel="stylesheet" href="css/webreporter.css"></head>
<body>
<h1>Scheduled e-mail</h1>
<% if ("1".equals(request.getAttribute("success"))) { %><p class="saved">E-mail settings saved</p><% } %>
<% if (request.getAttribute("warnmsg") != null) { %><p class="error">${warnmsg}</p><% } %>
<form method="post" action="schEMailConf.do">
  <input type="hidden" name="isSubmit" value="true">
  <label>From <input name="fromEid" value="${schEMailConfForm.fromEid}"></label>
  <label>Cc <input name="ccEid" value="${schEMailConfForm.ccEid}"></label>
  <label>Bcc <input name="bccEid" value="${schEMailConfForm.bccEid}"></label>
  <label>Subject <input name="subject" value="${schEMailConfForm.subject}"></label>
  <label>Status <select name="statusId">
    <% for (Object o : mail.getStatusList()) { LabelValueBean status = (LabelValueBean) o; %>
      <option value="<%= status.getValue() %>"<%= status.getValue().equals(mail.getStatusId()) ? " selected" : "" %>><%= status.getLabel() %></option>
    <% } %>
  </select></label>
  <label>Message <textarea name="mail_Content">${mail_Content}</textarea></label>
  <button>Save</button>
</form>
</body></html>
