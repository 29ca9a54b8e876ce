// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.LoginSessionInfo (a signed-in user's session).
package com.rennero.raymedi.common.util;

public class LoginSessionInfo {
}
