/*
 * Runs the installer, build and check programs as separate JVMs, then checks their exit codes and
 * the files or rows they leave. All runs share one timestamped ROOT under target, one
 * db_config.ini written before any test, and one database at DB_URL. Each child gets that config
 * file and ROOT/tomcat as catalina.home, and starts in a subfolder of ROOT. The subfolder's depth
 * decides where its relative paths land: run from tunnel/a/b, a program writes under
 * tunnel/gft_gateway. Rows changed by one test stay in the shared database, so tests read values
 * such as the peer-group port instead of assuming them. SQLtoXML is the one program called
 * in-process.
 */
package com.rennero.raymedi.webreporter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.WebApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** The installer's, build's and check programs, each run in a folder of its own as a child JVM over a database of their own */
public class CommandLineProgramsTest {

    /**
     * The millisecond timestamp gives each test run a new folder, and so a new database path.
     */
    private static final File ROOT = new File("target/cli-" + System.currentTimeMillis()).getAbsoluteFile();
    /**
     * Kept inside ROOT, so the database belongs to this run. The children reach the same URL
     * through JdbcUrl in db_config.ini.
     */
    private static final String DB_URL = "jdbc:tsql:" + ROOT + "/db/webreporter";
    private static final String UTIL = "com.rennero.raymedi.webreporter.util.";

    @BeforeClass
    public static void dbConfig() throws Exception {
        // The programs take their driver class and URL from JdbcDriver and JdbcUrl. The empty
        // User_Name matters to DbconfigGenerator's expected output.
        write("db_config.ini", "BaseProduct=RPOS7\nDatabase_Name=webreporter\nInstanceName=SQLEXPRESS\nPortNo=1433\nUser_Name=\n"
            + "Password=Fiduciary\nIs_weborder=1\nJdbcDriver=stubs.sqlserver.TsqlDriver\nJdbcUrl=" + DB_URL + "\n");
        // Loads the driver in this JVM for the test's own sql and value helpers.
        Class.forName("stubs.sqlserver.TsqlDriver");
    }

    /**
     * Creates missing parent folders and replaces any existing file, so a test can rewrite the
     * same file between runs.
     */
    private static File write(String path, String text) throws Exception {
        File file = new File(ROOT, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(ROOT, path).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the program in ROOT/folder; answers its exit code */
    private static int run(String folder, String program, String... args) throws Exception {
        // The child reuses this JVM's java binary and class path, so the programs and the driver
        // load from the test class path.
        File dir = new File(ROOT, folder);
        dir.mkdirs();
        String[] command = {new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
            "-Ddb.config=" + new File(ROOT, "db_config.ini"), "-Dcatalina.home=" + new File(ROOT, "tomcat"), UTIL + program};
        // Program arguments go after the class name.
        String[] all = new String[command.length + args.length];
        System.arraycopy(command, 0, all, 0, command.length);
        System.arraycopy(args, 0, all, command.length, args.length);
        // Output and errors are merged into programs.log, which each start truncates, so read
        // right after run sees only that run.
        Process process = new ProcessBuilder(all).directory(dir).redirectErrorStream(true)
            .redirectOutput(new File(ROOT, "programs.log")).start();
        // Blocks until the child exits, with no time limit.
        return process.waitFor();
    }

    private static void sql(String... statements) throws Exception {
        // Opens a fresh connection per call. Statements run in order, auto-committed by JDBC
        // default.
        try (Connection con = DriverManager.getConnection(DB_URL); Statement stmt = con.createStatement()) {
            for (String s : statements) {
                stmt.execute(s);
            }
        }
    }

    /**
     * Returns the first column of the first row, or null when there is no row or the value is SQL
     * NULL.
     */
    private static String value(String query) throws Exception {
        try (Connection con = DriverManager.getConnection(DB_URL); ResultSet rs = con.createStatement().executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void javaSampleTestRuns() throws Exception {
        // Both exit code 0 and the success line in the log are required.
        assertEquals(0, run("sample", "preReqCheck.JavaSampleTest"));
        assertTrue(read("programs.log").contains("Sample Test Ran Successfully"));
    }

    @Test
    public void tunnelingPropertiesWritesTheGatewayIni() throws Exception {
        // These settings fix SERVERPATH and PEERGROUPSERVERPATH in the expected ini, and they stay
        // for later tests.
        sql("update project_properties set prop_value='8080' where prop_name='WR_PEER_GROUP_PORT'",
            "update project_properties set prop_value='localhost:8090' where prop_name='PEER_GROUP_SITE'");
        assertEquals(0, run("tunnel/a/b", "TunnelingProperties"));
        // The ini lines end in CRLF. ORDERNO carries a -WR suffix after the order number.
        assertEquals("[CONFIG]\r\nORDERNO=RPOS7-100001-WR\r\nCUSTOMERID=shop100001\r\nPRODUCT=RPOS7\r\nSERVERPATH=http://localhost:8080\r\n"
            + "PEERGROUPSERVERPATH=http://localhost:8090\r\n", read("tunnel/gft_gateway/gft_gateway.ini"));
    }

    @Test
    public void gatewayPropCheckComparesTheIniWithTheShop() throws Exception {
        // The port is read, not assumed, because other tests may have changed it.
        String port = value("select prop_value from project_properties where prop_name='WR_PEER_GROUP_PORT'");
        write("gwprop/gft_gateway/gft_gateway.ini", "[CONFIG]\r\nCUSTOMERID=SHOP100001\r\nSERVERPATH=http://localhost:" + port + "\r\n");
        // An ini that matches, with the customer id differing only in case, still gives exit 1
        // while gft_gateway.exe is missing.
        assertEquals(1, run("gwprop/a/b/c", "postReqCheck.gatewayPropCheck"));
        write("gwprop/gft_gateway/gft_gateway.exe", "");
        // With the executable present, the same ini gives 0, so the customer id comparison ignores
        // case.
        assertEquals(0, run("gwprop/a/b/c", "postReqCheck.gatewayPropCheck"));
        // Prefixing a 1 to the port makes SERVERPATH differ from the shop's port, giving exit 2.
        write("gwprop/gft_gateway/gft_gateway.ini", "[CONFIG]\r\nCUSTOMERID=shop100001\r\nSERVERPATH=http://localhost:1" + port + "\r\n");
        assertEquals(2, run("gwprop/a/b/c", "postReqCheck.gatewayPropCheck"));
        // An ini with no CUSTOMERID also gives exit 2.
        write("gwprop/gft_gateway/gft_gateway.ini", "[CONFIG]\r\nSERVERPATH=http://localhost:" + port + "\r\n");
        assertEquals(2, run("gwprop/a/b/c", "postReqCheck.gatewayPropCheck"));
    }

    @Test
    public void defaultPortFixReplacesPort80ByTheProductsPort() throws Exception {
        // Port 80 is replaced by 8482 in the property. The same value goes to
        // tomcat/conf/wrapper_port.conf two levels above the working folder, not under
        // catalina.home.
        sql("update project_properties set prop_value='80' where prop_name='WR_PEER_GROUP_PORT'");
        assertEquals(0, run("portfix/a/b", "DefaultPortFix"));
        assertEquals("8482", value("select prop_value from project_properties where prop_name='WR_PEER_GROUP_PORT'"));
        assertEquals("8482", read("portfix/tomcat/conf/wrapper_port.conf"));
    }

    @Test
    public void webreporterPatchNeedsThePosPatchForConnectPlus() throws Exception {
        // With neither the connecplus sequence row nor a service-pack state row, the patch exits
        // 0. The sequence row alone gives 1. Adding a state row gives 0 again.
        sql("delete from med_seq_mast where msqm_tran_type='connecplus'", "delete from VU_CONNECTPLUS_SPACK_STATE");
        assertEquals(0, run("patch", "WebreporterPatch"));
        sql("insert into med_seq_mast values ('connecplus',1)");
        assertEquals(1, run("patch", "WebreporterPatch"));
        sql("insert into VU_CONNECTPLUS_SPACK_STATE values (100)");
        assertEquals(0, run("patch", "WebreporterPatch"));
    }

    @Test
    public void environmentCheckPointsALabMachineAtTheLabServers() throws Exception {
        // With no localdata.ini three levels up the check exits 1.
        assertEquals(1, run("env/a/b/c", "preReqCheck.EnvironmentCheck"));
        write("env/localdata.ini", "GFTSERVER=http://shop.example\n");
        // A GFTSERVER outside the lab servers gives exit 11.
        assertEquals(11, run("env/a/b/c", "preReqCheck.EnvironmentCheck"));
        write("env/localdata.ini", "GFTSERVER=http://labtest.example\n");
        // A lab GFTSERVER gives exit 0 and is copied into SAM_URL.
        assertEquals(0, run("env/a/b/c", "preReqCheck.EnvironmentCheck"));
        assertEquals("http://labtest.example", value("select prop_value from project_properties where prop_name='SAM_URL'"));
    }

    @Test
    public void gatewayEnableCheckReadsThePosServeFlag() throws Exception {
        // A POS_SERVE value of 0 gives exit 1, and 1 gives exit 0.
        sql("merge into med_seq_mast key (msqm_tran_type) values ('POS_SERVE',0)");
        assertEquals(1, run("gateway", "postReqCheck.GatewayEnableCheck"));
        sql("merge into med_seq_mast key (msqm_tran_type) values ('POS_SERVE',1)");
        assertEquals(0, run("gateway", "postReqCheck.GatewayEnableCheck"));
    }

    @Test
    public void apiServiceCheckCallsTheServiceThroughTheGatewayDomain() throws Exception {
        // POS_SERVE is set to 1 first.
        sql("merge into med_seq_mast key (msqm_tran_type) values ('POS_SERVE',1)");
        // Without gft_gateway/domain.txt the check exits 2.
        assertEquals(2, run("api/a/b/c", "postReqCheck.ApiServiceCheck"));
        // domain_url is the test server's host and port, taken from WebApp.base with the scheme
        // and context path removed.
        write("api/gft_gateway/domain.txt", "domain_url=" + WebApp.base().replace("http://", "").replace("/WebReporter", "") + "\n");
        assertEquals(0, run("api/a/b/c", "postReqCheck.ApiServiceCheck"));
        write("api/gft_gateway/domain.txt", "domain_url=localhost:1\n");
        String port = value("select prop_value from project_properties where prop_name='WR_PEER_GROUP_PORT'");
        // With an unreachable domain on port 1, the check is expected to pass once
        // WR_PEER_GROUP_PORT holds the test server's port. The finally block restores the old
        // port.
        sql("update project_properties set prop_value='" + new java.net.URL(WebApp.base()).getPort() + "' where prop_name='WR_PEER_GROUP_PORT'");
        try {
            assertEquals(0, run("api/a/b/c", "postReqCheck.ApiServiceCheck"));
        } finally {
            sql("update project_properties set prop_value='" + port + "' where prop_name='WR_PEER_GROUP_PORT'");
        }
    }

    @Test
    public void createTableUtilCreatesTheCommonTables() throws Exception {
        // With no schema XML under tables/web/common_web/sqlscript, the program still exits 0 and
        // creates no dbpatch_check_info table.
        assertEquals(0, run("tables/a/b", "CreateTableUtil"));
        assertNull(value("select TABLE_NAME from INFORMATION_SCHEMA.TABLES where TABLE_NAME='dbpatch_check_info'"));
        write("tables/web/common_web/sqlscript/create_common_schema.xml", "<data-dictionary><table name=\"project_properties\">"
            + "<column name=\"PROP_NAME\" type=\"varchar(100)\" primarykey=\"true\"/></table><table name=\"dbpatch_check_info\">"
            + "<column name=\"patch_id\" type=\"int\" primarykey=\"true\"/><column name=\"patch_name\" type=\"varchar(100)\"/></table></data-dictionary>");
        // After the file is written, a second run creates the table, and the insert below fails
        // unless it exists.
        assertEquals(0, run("tables/a/b", "CreateTableUtil"));
        sql("insert into dbpatch_check_info values (1,'first')");
    }

    @Test
    public void dbconfigGeneratorFillsTheInstallationsTemplates() throws Exception {
        // db_config.ini and the quartz template sit in the working folder, and the tomcat
        // templates sit two levels up.
        write("install/a/b/db_config.ini", read("db_config.ini"));
        write("install/a/b/quartz.properties", "org.quartz.dataSource.myDS.URL = ##JdbcUrl##\n");
        write("install/tomcat/conf/server.xml.template", "config=\"##databaseConfigValue##\" user=\"##databaseUsernameValue##\" "
            + "password=\"##databasePasswordValue##\"");
        write("install/tomcat/conf/Catalina/localhost/WebReporter.xml.template", "<Context path=\"/##app.webappname##\"/>");
        write("install/tomcat/webapps/ROOT/index.html.template", "/##app.webappname##/");
        assertEquals(0, run("install/a/b", "DbconfigGenerator"));
        // The config attribute joins base product, database name, instance name, a true flag and
        // port from db_config.ini. A blank User_Name becomes sa.
        assertEquals("config=\"RPOS7,webreporter,SQLEXPRESS,true,1433\" user=\"sa\" password=\"\"", read("install/tomcat/conf/server.xml"));
        assertEquals("<Context path=\"/WebReporter\"/>", read("install/tomcat/conf/Catalina/localhost/WebReporter.xml"));
        assertEquals("/WebReporter/", read("install/tomcat/webapps/ROOT/index.html"));
        // quartz.properties is written under install/WebReporter/web/WEB-INF/classes with
        // ##JdbcUrl## replaced.
        assertEquals("org.quartz.dataSource.myDS.URL = " + DB_URL + "\n", read("install/WebReporter/web/WEB-INF/classes/quartz.properties"));
        assertTrue(read("install/a/b/dbconfig.bat").contains("set BaseProduct=RPOS7\r\n"));
        // A folder without db_config.ini gives exit 1.
        assertEquals(1, run("install/empty", "DbconfigGenerator"));
    }

    @Test
    public void sqlToXmlSplitsTheScriptAtItsComments() throws Exception {
        // Each "-- n" line starts a new query and is dropped. Queries are numbered from 0 in order
        // of appearance.
        File in = write("sql/patch.sql", "-- 1\nselect 1\n-- 2\nupdate project_properties\nset prop_value = 1 where 1 < 2\n");
        SQLtoXML.main(new String[]{in.getPath(), ROOT + "/sql/out/patch.xml", "version.txt"});
        // A query keeps its line breaks, and '<' is escaped as &lt;.
        assertEquals("<?xml version=\"1.0\"?> \n<querymanager version=\"7\">\n<query order=\"0\">\nselect 1\n</query>\n<query order=\"1\">\n"
            + "update project_properties\nset prop_value = 1 where 1 &lt; 2\n</query>\n</querymanager>\n", read("sql/out/patch.xml"));
    }

    @Test
    public void createSchemaGeneratorWritesTheScriptAndChecksWebXml() throws Exception {
        // The properties file names the schema lists and needed tables that the generator reads
        // from the schema folder.
        write("schema/dev_help/checkschema.properties", "schema.list=sqlscript/create_schema_wr_consolidated.xml\n"
            + "wr.schema.tables.needed=project_properties\nwr.schema.list=sqlscript/create_schema.xml\n");
        write("schema/sqlscript/create_schema.xml", "<data-dictionary><table name=\"med_report_base\"><column name=\"MRB_ID\" type=\"int\"/></table>"
            + "<table name=\"project_properties\"><column name=\"PROP_NAME\" type=\"varchar(100)\" primarykey=\"true\"/>"
            + "<trigger name=\"trg\">SELECT 1</trigger></table><table name=\"kot\"><column name=\"id\" type=\"int\"/></table></data-dictionary>");
        write("schema/web/WEB-INF/web.xml", "<web-app><security-constraint><auth-constraint/></security-constraint></web-app>");
        // The expected script has CREATE TABLE for med_report_base and project_properties, each
        // followed by GO, with the primary key as a table constraint, and leaves out kot. The
        // trigger goes to a separate XML file.
        assertEquals(0, run("schema", "WebReporterCreateSchemaGenerator"));
        assertEquals("CREATE TABLE med_report_base (MRB_ID int)\nGO\nCREATE TABLE project_properties (PROP_NAME varchar(100), PRIMARY KEY (PROP_NAME))\nGO\n",
            read("schema/sqlscript/output/mssql_create_schema.sql"));
        assertEquals("<triggers>\n<trigger name=\"trg\">SELECT 1</trigger>\n</triggers>\n", read("schema/sqlscript/output/mssql_create_schema_trg.xml"));
        // A security-constraint without an auth-constraint makes the generator exit 1.
        write("schema/web/WEB-INF/web.xml", "<web-app><security-constraint/></web-app>");
        assertEquals(1, run("schema", "WebReporterCreateSchemaGenerator"));
    }

    @Test
    public void yamlMergeUtilMergesTheLayersRoutes() throws Exception {
        // The kot layer listed in layers_routes.xml supplies routes and a resource file for
        // api/v1.
        write("yaml/web/WEB-INF/layers_routes.xml", "<layers><layer id=\"kot\"/></layers>");
        write("yaml/kot/api/v1/routes.yml", "- {path: /tables, handler: Tables}\n");
        write("yaml/kot/api/v1/resources/table.yml", "name: table\n");
        write("yaml/api/v1/routes_template.yml", "- {path: /customers, handler: Customer}\n");
        // The layer's routes come before the template's, each block wrapped in processing-file
        // comment lines. The resource file is copied into api/v1/resources.
        assertEquals(0, run("yaml", "YamlMergeUtil"));
        String routes = read("yaml/api/v1/routes.yml");
        assertTrue(routes, routes.startsWith("--- # Route list\n# processing file ") && routes.contains("- {path: /tables, handler: Tables}\n")
            && routes.endsWith("- {path: /customers, handler: Customer}\n# processing file ./api/v1/routes_template.yml ends\n"));
        assertEquals("name: table\n", read("yaml/api/v1/resources/table.yml"));
        // The resource file goes first because File.delete removes only empty folders. The output
        // is deleted too, so the second run must rebuild it without any layer resources.
        new File(ROOT, "yaml/kot/api/v1/resources/table.yml").delete();
        new File(ROOT, "yaml/kot/api/v1/resources").delete();
        new File(ROOT, "yaml/api/v1/routes.yml").delete();
        assertEquals(0, run("yaml", "YamlMergeUtil"));
        assertTrue(read("yaml/api/v1/routes.yml").contains("- {path: /tables, handler: Tables}\n"));
    }

    @Test
    public void miposUtilNeedsItsArgumentsAndStopsWithoutTheMiLicence() throws Exception {
        // With no arguments the program exits 1.
        assertEquals(1, run("mipos", "MIPOSUtil"));
        // With a shop, a flag and a date it exits 0 and leaves an empty MIPOS/shop1 folder under
        // ROOT/WebReporter, one level above the working folder.
        assertEquals(0, run("mipos", "MIPOSUtil", "shop1", "N", "2026-12-10"));
        assertTrue(new File(ROOT, "WebReporter/MIPOS/shop1").isDirectory());
        assertEquals(0, new File(ROOT, "WebReporter/MIPOS/shop1").list().length);
    }
}
