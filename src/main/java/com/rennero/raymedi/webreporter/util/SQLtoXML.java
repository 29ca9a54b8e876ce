package com.rennero.raymedi.webreporter.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Turns an SQL file into querymanager XML. Each line containing "--" starts a new query; args are
 * input path, output path and a third value that is only stored.
 */
public class SQLtoXML {
	private final static Logger LOGGER = Logger.getLogger("SQLtoXML.class");
	private static String inputfileName;
	private static String outputfileName;
	private static String versionFilename;

	private static void createXMLFile() throws IOException {
		LOGGER.info("SQL TO XML Starts ::: !");
		LOGGER.info("input filename ::: " + inputfileName);
		LOGGER.info("output filename ::: " + outputfileName);
		List<String> lines = Collections.emptyList();
		List<Integer> index = new ArrayList<Integer>();
		List<String> writeToFile = new ArrayList<String>();
		List<String> query = new ArrayList<String>();

		/*
		 * Reading the SQL file into the string and store it in a list
		 */
		lines = Files.readAllLines(Paths.get(inputfileName), StandardCharsets.UTF_8);
		LOGGER.info("lines length  ::: " + lines.size());

		/*
		 * Search the list which contains the query no, and store the index of
		 * the searched string in a new list
		 */

		for (int i = 0; i < lines.size(); i++) {
			LOGGER.info("Lines no on each :: " + i + " :: " + lines.get(i));
			// A marker line is left out of every query, and any text before the first marker is
			// never written.
			if (lines.get(i).contains("--")) {
				index.add(i);
			}
		}
		LOGGER.info("Getting the index of query number list" + index);
		/*
		 * Sub string the list to get the each the query and store it in a list
		 * 
		 */

		for (int i = 0; i < index.size(); i++) {
			int lastIndex;
			if (i == index.size() - 1) {
				lastIndex = lines.size();
			} else {
				lastIndex = index.get(i + 1);
			}
			List<String> temp = lines.subList(index.get(i) + 1, lastIndex);
			query.add(String.join("\n", temp));
		}

		LOGGER.info("query List size::: " + query.size());

		// Formats the version with no decimals and rounds half up, so 12.6 becomes "13".
		String patchSchVersion = String.format("%.0f", WebReporterUtil.getWebReporterVersionNumber());
		LOGGER.info("patch Schema Version::: " + patchSchVersion);

		writeToFile.add("<?xml version=\"1.0\"?> ");
		writeToFile.add("<querymanager version=\"" + patchSchVersion + "\">");

		for (int i = 0; i < query.size(); i++) {
			// order is the zero-based position of the query in the input file.
			writeToFile.add("<query order=\"" + i + "\">");
			// "&" must be escaped first, or the "&lt;" and "&gt;" made next would turn into
			// "&amp;lt;" and "&amp;gt;".
			writeToFile.add(query.get(i).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			writeToFile.add("</query>");
		}
		writeToFile.add("</querymanager>");

		LOGGER.info("writeToFile query tags ::: " + writeToFile);
		/*
		 * To write the list into the XML file
		 */

		File outFile = new File(outputfileName);
		if (outFile.exists()) {
			outFile.delete();
		}
		// Parent directories are created so a new output path can be written.
		if (outFile.getParentFile() != null) {
			outFile.getParentFile().mkdirs();
		}
		Path out = Paths.get(outputfileName);
		Files.write(out, writeToFile, Charset.defaultCharset());
		LOGGER.info("================ XML has been write to file successfully ===================================");
	}

	public static void main(String[] args) throws IOException {
		inputfileName = args[0];
		outputfileName = args[1];
		versionFilename = args[2];
		/*
		 * SQL TO XML conversion
		 */
		createXMLFile();

	}

}
