// Stand-in for the Smart API framework (the maker's REST framework): paging helper.
package com.rennero.smart.api.util;

public class APIUtils {

    /** The number of records before the given page (pages count from 1) */
    public static int getStartPosition(int page, int limit) {
        return Math.max(page - 1, 0) * limit;
    }
}
