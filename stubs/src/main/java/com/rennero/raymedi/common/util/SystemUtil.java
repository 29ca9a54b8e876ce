// Stand-in for the maker's shared library: runs an operating-system command.
package com.rennero.raymedi.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SystemUtil {

    /** Runs the command in the folder; answers {standard output, standard error} */
    public static String[] executeCommand(String[] command, File folder) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).directory(folder).start();
        String output = read(process.getInputStream());
        String error = read(process.getErrorStream());
        process.waitFor();
        return new String[]{output, error};
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
