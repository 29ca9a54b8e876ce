package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.webreporter.util.postReqCheck.GatewayEnableCheck;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The port WebReporter listens on, as the installer keeps it
 */
public class PortHandling {

	/** "RAYMEDI.." for DE, whose settings are in the raymedi database */
	public static String getDbPrefix() {
		return GatewayEnableCheck.getDbPrefix();
	}

	/** Writes the content as the whole file, creating its folder */
	public static void createFile(String path, String content) throws IOException {
		File file = new File(path);
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(content);
		}
	}
}
