// Stand-in for the maker's installer library: fills the ##key## templates of the installation from db_config.ini.
package com.rennero.raymedi.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.io.IOUtils;

public class DatabaseConfigGen {

    private final Properties config = new Properties();

    public void loadConfigFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            config.load(in);
        }
    }

    public String getProperty(String key) {
        return config.getProperty(key);
    }

    public void addVecProperty(Vector vec, String key, String value) {
        vec.add(new String[]{key, value == null ? "" : value});
    }

    /** Writes the template with each key of vec replaced by its value */
    public void dbConfigConversion(String template, String out, Vector vec, String[] configIds) throws IOException {
        String text = read(template);
        for (Object pair : vec) {
            text = text.replace(((String[]) pair)[0], ((String[]) pair)[1]);
        }
        write(out, text);
    }

    /** Writes quartz.properties with each ##key## replaced by the db_config.ini value of key */
    public void dbConfigQuartzProperties(String in, String out) throws IOException {
        String text = read(in);
        for (String key : config.stringPropertyNames()) {
            text = text.replace("##" + key + "##", config.getProperty(key));
        }
        write(out, text);
    }

    /** dbconfig.bat in basedir: the db_config.ini settings as environment variables of the installer's scripts */
    public void generateDBConfigBatchFile(String basedir) throws IOException {
        StringBuilder bat = new StringBuilder("@echo off\r\n");
        for (String key : new TreeSet<>(config.stringPropertyNames())) {
            bat.append("set ").append(key).append('=').append(config.getProperty(key)).append("\r\n");
        }
        write(basedir + File.separator + "dbconfig.bat", bat.toString());
    }

    private static String read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        }
    }

    private static void write(String path, String text) throws IOException {
        File file = new File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
