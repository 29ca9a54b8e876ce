// Stand-in for the maker's shared library: Base64 text of bytes.
package com.rennero.raymedi.common.util;

import java.util.Base64;

public class Base64Util {

    public static byte[] base64ToByteArray(String text) {
        return Base64.getDecoder().decode(text);
    }

    public static String byteArrayToBase64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
