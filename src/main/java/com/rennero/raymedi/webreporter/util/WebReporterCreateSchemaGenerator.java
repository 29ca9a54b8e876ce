/*
 * Command-line build step that merges chosen table definitions from several schema XML files into
 * one consolidated XML. It then drives CreateSchemaGenerator to write an MSSQL create script and a
 * trigger XML and to run its schema and web.xml checks. File names and table lists come from
 * dev_help/checkschema.properties, and all paths are relative to the working directory. The
 * process exits 0 on success and 1 after any exception.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.CreateSchemaGenerator;
import com.rennero.raymedi.common.util.SetupConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WebReporterCreateSchemaGenerator {
	private static final Logger LOGGER = Logger.getLogger("WebReporterCreateSchemaGenerator.class");
	private static final String EXCEPTION_MSG = "Exception : ";

	/** PUBLIC METHODS **/
	public static void main(String[] args) {
		SetupConfig.connection_standalone = true;
		// Error output goes to standard output, so all messages land in one stream.
		System.setErr(System.out);
		try {
			// The consolidated XML is written before the generator is created and used.
			generateConsolidatedSchema();
			CreateSchemaGenerator csg = new CreateSchemaGenerator("dev_help/checkschema.properties");
			File f = new File("sqlscript/output");
			// Creates the output folder so the script and trigger files below can be opened.
			f.mkdirs();
			csg.setOut("sqlscript/output/mssql_create_schema.sql");
			csg.setTriggerOut("sqlscript/output/mssql_create_schema_trg.xml");
			csg.importItem("sqlscript/create_schema_wr_consolidated.xml", "mssql");
			csg.closeFile("schema");
			csg.parseDOMSchemaXml("sqlscript/create_schema_wr_consolidated.xml");
			csg.checkWebXmlSecurity("web/WEB-INF/web.xml");
		} catch (Exception e) {
			LOGGER.log(Level.INFO, EXCEPTION_MSG, e);
			System.exit(1);
		}
		System.exit(0);
	}

	// Generates the consolidated schema xml from the listed schema xml files
	private static void generateConsolidatedSchema() throws Exception {
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream("dev_help/checkschema.properties")) {
			prop.load(in);
		}
		// "schema.list" names the consolidated output file, which is created empty if it does not
		// exist.
		File f = new File(prop.getProperty("schema.list"));
		if (!f.exists()) {
			f.createNewFile();
		}

		// The split does not trim, so "a, b" yields " b", which matches no table name.
		String[] tablesList = prop.getProperty("wr.schema.tables.needed").split(",");
		final String[] filesList = prop.getProperty("wr.schema.list").split(",");
		Document doc = loadSchemaFiles(filesList, tablesList);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StreamResult result = new StreamResult(new StringWriter());
		DOMSource source = new DOMSource(doc);
		transformer.transform(source, result);
		// FileWriter writes in the platform's default character encoding.
		FileWriter outFile = new FileWriter(f);
		Writer output = new BufferedWriter(outFile);
		String xmlOutput = result.getWriter().toString();
		output.write(xmlOutput);
		output.close();
		System.out.println("==========Consolidated Schema XML generated successfully==========");
	}

	/**
	 * Parses each listed file with external entities turned off. Matching table elements are
	 * appended under one "data-dictionary" root, in file order and then document order; the root
	 * is built from the first file. A parse or read error exits the process with status 1.
	 */
	private static Document loadSchemaFiles(String[] files, String[] tablesList) {
		Document returnDoc = null;
		try {
			for (int x = 0; x < files.length; x++) {
				final File XmlFile = new File(files[x]);
				final DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				docBuilderFactory.setExpandEntityReferences(false);
				final DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				final Document doc = docBuilder.parse(XmlFile);
				if (returnDoc == null) {
					returnDoc = docBuilderFactory.newDocumentBuilder().newDocument();
					Element e = returnDoc.createElement("data-dictionary");
					returnDoc.appendChild(e);
				}
				final NodeList nodes = doc.getElementsByTagName("table");
				for (int i = 0; i < nodes.getLength(); i++) {
					String nodeName = ((Element) nodes.item(i)).getAttribute("name");
					// From files whose path contains "create_schema.xml", these two tables are
					// always copied; if a table is also in tablesList, it is appended twice.
					if (files[x].contains("create_schema.xml") && ("med_report_base".equalsIgnoreCase(nodeName) || "med_report_usernote".equalsIgnoreCase(nodeName))) {
						final Node n = returnDoc.importNode(nodes.item(i), true);
						returnDoc.getDocumentElement().appendChild(n);
					}
					if (isTableNeeded(nodeName, tablesList)) {
						Node n = returnDoc.importNode(nodes.item(i), true);
						returnDoc.getDocumentElement().appendChild(n);
					}
				}
				doc.getDocumentElement().normalize();
			}
		} catch (final Exception e) {
			System.out.println("Exception while generating consolidated schema XML ");
			LOGGER.log(Level.INFO, EXCEPTION_MSG, e);
			System.exit(1);
		}
		return returnDoc;
	}

	/**
	 * Case-insensitive linear search; an empty list matches nothing.
	 */
	private static boolean isTableNeeded(String tableName, String[] neededList) {
		for (int i = 0; i < neededList.length; i++) {
			if (tableName.equalsIgnoreCase(neededList[i])) {
				return true;
			}
		}
		return false;
	}
}
