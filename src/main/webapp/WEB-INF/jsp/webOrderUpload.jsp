<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Map, org.apache.struts.util.LabelValueBean, com.rennero.raymedi.common.db.CustomView,
    com.rennero.raymedi.webreporter.forms.WEbOrderUploadForm" %>
<% WEbOrderUploadForm upload = (WEbOrderUploadForm) request.getAttribute("webOrderUploadForm"); %>
<!DOCTYPE html>
<html><head><title>WebReporter - Web order upload</title><link rel="stylesheet" href="css/webreporter.css"></head>
<body>
<h1>Web order upload</h1>
<p>${cusType} ${cusTypeId} ${cusName}</p>
<% if (request.getAttribute("success") != null) { %><p class="saved">File uploaded</p><% } %>
<% if (request.getAttribute("fail") != null) { %><p class="error">File not found</p><% } %>
<p class="error">${error_filename} ${error_ftype}</p>
<% if ("showUploadedlist".equals(request.getAttribute("resultType"))) {
     CustomView results = (CustomView) request.getAttribute("results"); %>
  <p>${totalRecord} file(s)</p>
  <table>
    <tr><th>Customer</th><th>Name</th><th>Type</th><th>File</th><th>Uploaded</th></tr>
    <% for (Map<String, Object> row : results.getRows()) { %>
    <tr><td><%= row.get("WO_CUSTOMER_ID") %></td><td><%= row.get("NAME") %></td><td><%= row.get("WO_FILETYPE_NAME") %></td>
      <td><a href="webOrderUpload.do?submitButton=download&uploadId=<%= row.get("WO_ID") %>&selCustId=<%= row.get("WO_CUSTOMER_ID") %>"><%= row.get("WO_FILE_NAME") %></a></td>
      <td><%= row.get("WO_UPLOAD_DATE") %></td></tr>
    <% } %>
  </table>
<% } else { %>
  <form method="post" action="webOrderUpload.do" enctype="multipart/form-data">
    <input type="hidden" name="cusCode" value="${cusCode}">
    <input type="hidden" name="cusName" value="${cusName}">
    <label>File type <select name="fType">
      <% for (Object o : upload.getFileTypes()) { LabelValueBean type = (LabelValueBean) o; %>
        <option value="<%= type.getValue() %>"><%= type.getLabel() %></option>
      <% } %>
    </select></label>
    <label>File <input type="file" name="theFile"></label>
    <button name="submitButton" value="Upload">Upload</button>
  </form>
  <p><a href="webOrderUpload.do?submitButton=showUploadedlist">Uploaded files</a></p>
<% } %>
</body></html>
