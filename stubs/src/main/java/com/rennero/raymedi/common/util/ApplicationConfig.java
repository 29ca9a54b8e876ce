// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.ApplicationConfig (the signed-in users' sessions).
package com.rennero.raymedi.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationConfig {

    private static final ApplicationConfig INSTANCE = new ApplicationConfig();
    private final Map<String, LoginSessionInfo> usersInfo = new ConcurrentHashMap<>();

    public static ApplicationConfig getApplicationConfigInstance() {
        return INSTANCE;
    }

    public LoginSessionInfo getSessionInfo(String sessionId) {
        return usersInfo.get(sessionId);
    }

    void addUsersInfo(String sessionId, LoginSessionInfo info) {
        usersInfo.putIfAbsent(sessionId, info);
    }

    public void removeUsersInfo(String sessionId) {
        usersInfo.remove(sessionId);
    }
}
