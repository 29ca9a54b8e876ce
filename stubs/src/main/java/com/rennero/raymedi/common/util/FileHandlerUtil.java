// Stand-in for the maker's shared library: file copies.
package com.rennero.raymedi.common.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHandlerUtil {

    /** Copies the stream and closes both */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        try (InputStream from = in; OutputStream to = out) {
            byte[] chunk = new byte[8192];
            for (int n; (n = from.read(chunk)) > 0; ) {
                to.write(chunk, 0, n);
            }
        }
    }

    public static void copyFile(String source, String destination) throws IOException {
        copyFile(new FileInputStream(source), new FileOutputStream(destination));
    }
}
