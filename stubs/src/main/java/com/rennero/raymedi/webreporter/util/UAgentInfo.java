// Stand-in for UAgentInfo, the public mobile-detection class (MobileESP): own code, the tiers GenericFilter reads.
package com.rennero.raymedi.webreporter.util;

import java.util.Locale;

public class UAgentInfo {

    /** A smartphone browser (iPhone, iPod, Android phone, Windows Phone, BlackBerry 10, Opera Mobi) */
    public boolean isTierIphone;
    /** A tablet browser (iPad, Android without "mobile", Kindle, Silk, PlayBook, a "tablet" agent) */
    public boolean isTierTablet;

    public UAgentInfo(String userAgent, String httpAccept) {
        String agent = userAgent == null ? "" : userAgent.toLowerCase(Locale.ROOT);
        boolean android = agent.contains("android");
        isTierTablet = agent.contains("ipad") || agent.contains("tablet") || agent.contains("kindle")
                || agent.contains("silk") || agent.contains("playbook") || (android && !agent.contains("mobile"));
        isTierIphone = !isTierTablet && (agent.contains("iphone") || agent.contains("ipod") || android
                || agent.contains("windows phone") || agent.contains("bb10") || agent.contains("opera mobi"));
    }
}
