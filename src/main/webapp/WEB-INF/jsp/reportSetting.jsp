<%@ page contentType="text/html; charset=UTF-8" import="com.rennero.raymedi.common.util.DatabaseUtil, java.time.LocalDate,
    java.time.format.DateTimeFormatter" %>
<%-- Without a Save in the request the page shows the stored settings --%>
<%
  Object rows = request.getAttribute("selectedRowCount");
  if (rows == null) {
    rows = DatabaseUtil.getProjectProperty("NO_ROWS");
  }
  Object format = request.getAttribute("selectedFormat");
  if (format == null) {
    format = DatabaseUtil.getProjectProperty("FROM_DATE");
  }
  String fromDate = (String) request.getAttribute("datePickerDate");
  if (fromDate == null || fromDate.isEmpty()) {
    String stored = DatabaseUtil.getProjectProperty("FROM_DATE_VALUE");
    fromDate = stored == null || stored.trim().isEmpty() ? ""
        : LocalDate.parse(stored.trim().substring(0, 10)).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
  }
%>
<!DOCTYPE html>
<html><head><title>WebReporter - Report settings</title><link rel="stylesheet" href="css/webreporter.css"></head>
<body>
<h1>Report settings</h1>
<% if ("sucessup".equals(request.getAttribute("sucessup"))) { %><p class="saved">Settings saved</p><% } %>
<form method="post" action="reportsetting.do">
  <label>Rows a page <input name="noofrows" value="<%= rows %>"></label>
  <label>From date <select name="dateFilterFrom">
    <% for (String f : new String[]{"Today", "Week", "Month", "LastWeek", "LastMonth", "LastYear", "CalYr", "FinYr",
        "LastYearFT", "LastMonthFT", "LastWeekFT", "Custom"}) { %>
      <option<%= f.equals(format) ? " selected" : "" %>><%= f %></option>
    <% } %>
  </select></label>
  <label>Custom from date (dd/MM/yyyy) <input name="fromdateval" value="<%= fromDate %>"></label>
  <button name="submitButton" value="Save">Save</button>
</form>
</body></html>
