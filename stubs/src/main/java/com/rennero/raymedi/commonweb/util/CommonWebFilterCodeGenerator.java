// Stand-in for the maker's shared web library: the report filters' default dates.
package com.rennero.raymedi.commonweb.util;

import java.util.Calendar;
import java.util.Date;

public class CommonWebFilterCodeGenerator {

    /** The first date of the demo data, when the data is a demo */
    public static Date DEFAULT_START_DATE;
    /** The default from-date of the report filters */
    public static Date DEFAULT_FROM_DATE;

    /** The common filters start from the first of this month, unless the product set a from-date */
    public static void initialize() {
        if (DEFAULT_FROM_DATE == null) {
            Calendar first = Calendar.getInstance();
            first.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), 1, 0, 0, 0);
            first.set(Calendar.MILLISECOND, 0);
            DEFAULT_FROM_DATE = first.getTime();
        }
    }
}
