// Stand-in for the maker's shared library: one page of a list query's rows.
package com.rennero.raymedi.common.db;

import java.util.List;
import java.util.Map;

public class CustomView {

    private final List<Map<String, Object>> rows;
    private final int totalRecords;

    public CustomView(List<Map<String, Object>> rows, int totalRecords) {
        this.rows = rows;
        this.totalRecords = totalRecords;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }
}
