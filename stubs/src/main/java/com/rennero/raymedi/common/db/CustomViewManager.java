// Stand-in for the maker's shared library: runs a list query on a data source, one page (parameter page, 25 rows).
package com.rennero.raymedi.common.db;

import com.rennero.raymedi.common.util.ConnectionUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class CustomViewManager {

    private static final int PAGE_SIZE = 25;

    public static CustomView getCustomView(String dsname, HttpServletRequest request, String sql) throws SQLException {
        String pageParameter = request.getParameter("page");
        int page = pageParameter != null && pageParameter.matches("\\d+") ? Math.max(Integer.parseInt(pageParameter), 1) : 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        int total = 0;
        try (Connection con = ConnectionUtil.getConnection(dsname); Statement stmt = con.createStatement();
             ResultSet rs = stmt.executeQuery(sql)) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                if (total >= (page - 1) * PAGE_SIZE && total < page * PAGE_SIZE) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnLabel(i), rs.getObject(i));
                    }
                    rows.add(row);
                }
                total++;
            }
        }
        return new CustomView(rows, total);
    }
}
