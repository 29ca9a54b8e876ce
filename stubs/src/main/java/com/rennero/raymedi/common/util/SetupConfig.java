// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.SetupConfig (run-time settings).
package com.rennero.raymedi.common.util;

public class SetupConfig {

    /** true in a command-line program: connections come from DriverManager, not JNDI */
    public static boolean connection_standalone = false;
}
