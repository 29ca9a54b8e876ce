<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html><head><title>WebReporter - E-mail the report</title><link rel="stylesheet" href="css/webreporter.css"></head>
<body>
<h1>E-mail ${emailConfigForm.reportName}</h1>
<% if (request.getAttribute("sent") != null) { %><p class="saved">Mail sent</p><% } %>
<% if (request.getAttribute("errormsg") != null) { %><p class="error">${errormsg}</p><% } %>
<p>File: ${exportedFileName}.${exportedFileType}</p>
<form method="post" action="emailReport.do">
  <input type="hidden" name="reportName" value="${emailConfigForm.reportName}">
  <input type="hidden" name="reportId" value="${emailConfigForm.reportId}">
  <input type="hidden" name="exportType" value="${exportedFileType}">
  <label>To <input name="toEmailId" value="${emailConfigForm.toEmailId}"></label>
  <label>Subject <input name="subject" value="${emailConfigForm.subject}"></label>
  <label>Message <textarea name="message">${mailContent}</textarea></label>
  <button name="submitButton" value="send">Send</button>
  <button name="submitButton" value="close">Close</button>
</form>
</body></html>
