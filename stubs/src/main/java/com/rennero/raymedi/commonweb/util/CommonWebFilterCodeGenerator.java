// Stand-in for the maker's shared web library: the report filters' default dates.
package com.rennero.raymedi.commonweb.util;

import java.util.Date;

public class CommonWebFilterCodeGenerator {

    /** The first date of the demo data, when the data is a demo */
    public static Date DEFAULT_START_DATE;
    /** The default from-date of the report filters */
    public static Date DEFAULT_FROM_DATE;
}
