// Stand-in for the maker's database patch library: creates tables from a data-dictionary XML
// (<data-dictionary><table name="t"><column name="c" type="varchar(20)" primarykey="true"/>...</table></data-dictionary>).
package com.rennero.raymedi.common.util;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PatchDBUtil {

    private final Map<String, Element> tables = new LinkedHashMap<>();

    /** adapter: the database the statements are for */
    public PatchDBUtil(String adapter) {
    }

    public void loadDataDictionary(String xmlPath) throws Exception {
        NodeList list = parse(xmlPath).getElementsByTagName("table");
        for (int i = 0; i < list.getLength(); i++) {
            Element table = (Element) list.item(i);
            tables.put(table.getAttribute("name").toLowerCase(), table);
        }
    }

    static Document parse(String xmlPath) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new File(xmlPath));
    }

    Map<String, Element> getTables() {
        return tables;
    }

    /** Creates the table of the data dictionary when the database does not have it yet */
    public void createTable(Connection con, String table) throws SQLException {
        Element definition = tables.get(table.toLowerCase());
        if (definition == null) {
            throw new SQLException("Table " + table + " is not in the data dictionary");
        }
        try (Statement stmt = con.createStatement()) {
            stmt.execute(createTableSql(definition).replaceFirst("CREATE TABLE", "CREATE TABLE IF NOT EXISTS"));
        }
    }

    static String createTableSql(Element table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table.getAttribute("name")).append(" (");
        StringBuilder keys = new StringBuilder();
        NodeList columns = table.getElementsByTagName("column");
        for (int i = 0; i < columns.getLength(); i++) {
            Element column = (Element) columns.item(i);
            sql.append(i > 0 ? ", " : "").append(column.getAttribute("name")).append(' ').append(column.getAttribute("type"));
            if ("true".equals(column.getAttribute("primarykey"))) {
                keys.append(keys.length() > 0 ? ", " : "").append(column.getAttribute("name"));
            }
        }
        return sql.append(keys.length() > 0 ? ", PRIMARY KEY (" + keys + ")" : "").append(")").toString();
    }
}
