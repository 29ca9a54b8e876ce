// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.LoginSessionInfo (a signed-in user's session).
package com.rennero.raymedi.common.util;

public class LoginSessionInfo {

    private final String loginId;

    public LoginSessionInfo(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginId() {
        return loginId;
    }
}
