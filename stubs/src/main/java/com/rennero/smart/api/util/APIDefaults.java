// Stand-in for the Smart API framework (the maker's REST framework): its defaults.
package com.rennero.smart.api.util;

import com.rennero.smart.api.security.SmartAPISecurity;

public class APIDefaults {

    private static final SmartAPISecurity SECURITY = new SmartAPISecurity();

    public static SmartAPISecurity getAPISecurity() {
        return SECURITY;
    }
}
