/*
 * Prints two fixed lines to show that the Java runtime can start and run a class, and reports the
 * result by exit code.
 */
package com.rennero.raymedi.webreporter.util.preReqCheck;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JavaSampleTest {

	private final static Logger LOGGER = Logger.getLogger("JavaSampleTest.class");

	public static void sampleTest() throws Exception{
		System.out.println("Sample Test Ran Successfully");
		System.out.println("------- Your JRE Works Perfect ------");
	}
	
	public static void main(String[] args) {
		try {
			sampleTest();
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception while processing my", ex);
			System.exit(1);
		}
		// Exit 0 on success; exit 1 is used only if sampleTest throws.
		System.exit(0);
	}
}
