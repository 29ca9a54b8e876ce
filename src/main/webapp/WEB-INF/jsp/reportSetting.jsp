<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html><head><title>WebReporter - Report settings</title><link rel="stylesheet" href="css/webreporter.css"></head>
<body>
<h1>Report settings</h1>
<% if ("sucessup".equals(request.getAttribute("sucessup"))) { %><p class="saved">Settings saved</p><% } %>
<form method="post" action="reportsetting.do">
  <label>Rows a page <input name="noofrows" value="${selectedRowCount}"></label>
  <label>From date <select name="dateFilterFrom">
    <% for (String f : new String[]{"Today", "Week", "Month", "LastWeek", "LastMonth", "LastYear", "CalYr", "FinYr",
        "LastYearFT", "LastMonthFT", "LastWeekFT", "Custom"}) { %>
      <option<%= f.equals(request.getAttribute("selectedFormat")) ? " selected" : "" %>><%= f %></option>
    <% } %>
  </select></label>
  <label>Custom from date (dd/MM/yyyy) <input name="fromdateval" value="${datePickerDate}"></label>
  <button name="submitButton" value="Save">Save</button>
</form>
</body></html>
