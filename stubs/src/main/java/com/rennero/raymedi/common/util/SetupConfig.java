// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.SetupConfig (run-time settings).
package com.rennero.raymedi.common.util;

public class SetupConfig {

    /** true in a command-line program: connections come from DriverManager, not JNDI */
    public static boolean connection_standalone = false;

    /** The rows of a report page */
    public static int default_report_numRows = 25;

    /** The SMTP server of the mails WebReporter sends (null: the project properties name it) */
    public static SendMailConfig defaultSendMailConfig;
}
