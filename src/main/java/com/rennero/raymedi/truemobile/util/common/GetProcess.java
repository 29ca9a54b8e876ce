/*
 * Lists running process image names by running the Windows tasklist command, and checks whether a
 * named executable is among them. CheckProcessFile calls listRunningProcesses on every check, so
 * each check starts a new tasklist process. The class holds only static methods, and the private
 * constructor prevents instances.
 */
package com.rennero.raymedi.truemobile.util.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description: for Get System Process
 *
 */
public class GetProcess {

    private static final Logger LOGGER = Logger.getLogger("GetProcess.class");

    private GetProcess() {
    }

/**
  * To Get Current System process
  *Returns List
  */
    public static List listRunningProcesses() {
        // /nh leaves out the header row. Each non-blank line is cut at its first space to get the
        // image name, so names containing spaces are shortened. A line with no space makes
        // substring throw; the exception is logged and the list collected so far is returned,
        // which can be partial or empty.
        List<String> processes = new ArrayList<>();
        try {
            Process p = Runtime.getRuntime().exec("tasklist.exe /nh");
            BufferedReader input
                    = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {
                if (!line.trim().equals("")) {
                    processes.add(line.substring(0, line.indexOf(' ')));
                }
            }
            input.close();
        } catch (Exception err) {
            LOGGER.log(Level.INFO, "Exception while processing my", err);
        }
        return processes;
    }

    /**
     * To Check Filename's Process is running or not
     *@param ProcessFileName
     *Returns Boolean
     */
    public static boolean CheckProcessFile(String ProcessFileName) {
        // Compares the name case-insensitively against each collected image name and stops at the
        // first match. A null name throws inside the try and is logged once per entry, and the
        // result is false.
        List<String> processes = listRunningProcesses();
        String result = "";
        boolean returnvalue = false;
        Iterator<String> it = processes.iterator();
        int i = 0;
        while (it.hasNext()) {
            String ProcFile = it.next();
            result = result + ProcFile + ",";
            if (++i == 10) {
                result = result + "\n";
                i = 0;
            }
            try {
                if (ProcessFileName.equalsIgnoreCase(ProcFile)) {
                    returnvalue = true;
                    break;
                }
            } catch (Exception err) {
                LOGGER.log(Level.INFO, "Exception while processing my", err);
            }
        }
        return returnvalue;
    }
}
