// Stand-in for the maker's framework library: the peer group (licence and phone of the shop, the peer-group site),
// first read from the project properties PEER_LIC_NUMBER, PEER_PHONE_NUMBER and PEER_GROUP_SITE.
package com.rennero.common.fw.comm.util;

import com.rennero.raymedi.common.util.DatabaseUtil;

public class CmnlUtil {

    public static String PEER_LIC_NO = property("PEER_LIC_NUMBER");
    public static String PEER_PHONE_NO = property("PEER_PHONE_NUMBER");
    /** host[:port] of the peer-group DNS */
    public static String PEER_GROUP_SITE = property("PEER_GROUP_SITE");

    private static String property(String name) {
        try {
            return DatabaseUtil.getProjectProperty(name);
        } catch (Exception e) {
            return null;
        }
    }
}
