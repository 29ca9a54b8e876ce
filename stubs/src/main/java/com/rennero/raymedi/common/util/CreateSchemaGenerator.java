// Stand-in for the maker's schema tool: writes the create-table script and the triggers of a schema XML (the
// data-dictionary format of PatchDBUtil, with <trigger> elements in a table), checks the schema and web.xml's security.
package com.rennero.raymedi.common.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CreateSchemaGenerator {

    private Writer out;
    private Writer triggerOut;

    /** properties: the schema lists of the product (checkschema.properties) */
    public CreateSchemaGenerator(String properties) {
    }

    public void setOut(String path) throws IOException {
        out = new FileWriter(path);
    }

    public void setTriggerOut(String path) throws IOException {
        triggerOut = new FileWriter(path);
        triggerOut.write("<triggers>\n");
    }

    /** Adds the tables of the schema to the script, their triggers to the trigger file */
    public void importItem(String xml, String database) throws Exception {
        PatchDBUtil schema = new PatchDBUtil(database);
        schema.loadDataDictionary(xml);
        for (Element table : schema.getTables().values()) {
            out.write(PatchDBUtil.createTableSql(table) + "\nGO\n");
            NodeList triggers = table.getElementsByTagName("trigger");
            for (int i = 0; i < triggers.getLength(); i++) {
                StringWriter trigger = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(triggers.item(i)), new StreamResult(trigger));
                triggerOut.write(trigger.toString().replaceFirst("^<\\?xml[^>]*\\?>", "") + "\n");
            }
        }
    }

    public void closeFile(String kind) throws IOException {
        out.close();
        triggerOut.write("</triggers>\n");
        triggerOut.close();
    }

    /** Every table of the schema has a name and columns with a name and a type */
    public void parseDOMSchemaXml(String xml) throws Exception {
        NodeList tables = PatchDBUtil.parse(xml).getElementsByTagName("table");
        for (int i = 0; i < tables.getLength(); i++) {
            Element table = (Element) tables.item(i);
            NodeList columns = table.getElementsByTagName("column");
            if (table.getAttribute("name").isEmpty() || columns.getLength() == 0) {
                throw new Exception("Table " + (i + 1) + " of " + xml + " has no name or no columns");
            }
            for (int c = 0; c < columns.getLength(); c++) {
                Element column = (Element) columns.item(c);
                if (column.getAttribute("name").isEmpty() || column.getAttribute("type").isEmpty()) {
                    throw new Exception("A column of table " + table.getAttribute("name") + " has no name or no type");
                }
            }
        }
    }

    /** web.xml must keep its pages behind a security constraint with an auth constraint */
    public void checkWebXmlSecurity(String webXml) throws Exception {
        NodeList constraints = PatchDBUtil.parse(webXml).getElementsByTagName("security-constraint");
        for (int i = 0; i < constraints.getLength(); i++) {
            if (((Element) constraints.item(i)).getElementsByTagName("auth-constraint").getLength() > 0) {
                return;
            }
        }
        throw new Exception(webXml + " has no security constraint with an auth constraint");
    }
}
