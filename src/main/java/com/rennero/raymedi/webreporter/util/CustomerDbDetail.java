/*
 * Gathers database and runtime details from the SQL database and an ini file, then posts them as
 * JSON to remote HTTP endpoints, and runs as a Quartz job through execute. dbDetail drives
 * everything. It builds one payload of identity values, the server version string, a DotNetVersion
 * value and per-database data and log sizes, and posts it to the SAM_URL endpoint. It then posts a
 * transaction summary to the GOSECURE_URL endpoint and, when BaseProduct is DE, a company list to
 * the same host. Each post makes its own JAX-RS client and a fresh PostToSam, and calls
 * shopMastDtl before reading the identity getters. The only shared state is the static Properties
 * holding the ini contents.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONObject;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CustomerDbDetail implements Job{

    static Logger LOGGER = Logger.getLogger("CustomerDbDetail.class");

    /**
     * Shared by every instance and call; each load adds or overwrites keys without clearing, so a
     * key dropped from the file keeps the value from an earlier load.
     */
    private static Properties dotnetConfig = new Properties(); 

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // dbDetail catches its own exceptions, so a failed run never reaches the scheduler as a
        // JobExecutionException.
        dbDetail();
    }

    /**
     * Takes the first of catalina.base, catalina.home and user.dir that is set; for user.dir it
     * returns the parent, so a run from /opt/app/bin yields /opt/app/bin/.. and only all three
     * unset throws.
     */
    public Path deploymentRootPath() {
        String catalinaBase = System.getProperty("catalina.base");
        String catalinaHome = System.getProperty("catalina.home");
        String userDir = System.getProperty("user.dir");
        if (catalinaBase != null) {
            return Paths.get(catalinaBase);
        } else if (catalinaHome != null) {
            return Paths.get(catalinaHome);
        } else if (userDir != null) {
            return Paths.get(userDir, "..");
        } else {
            throw new RuntimeException("Unable to discover deployment root directory");
        }
    }

    /**
     * Collects database statistics and posts them to SAM and GoSecure.
     */
    public void dbDetail() {
        LOGGER.info("Getting customer db statistics details :::: ");
        // Any exception here stops the remaining steps; a failed version query, for example, means
        // nothing at all is posted, and the trace is only printed.
        try {
            JSONObject json = new JSONObject();
            PostToSam postToSam = new PostToSam();
            // shopMastDtl is called before getIdentity and geteIdentity are read, the same order
            // every poster in this class keeps.
            postToSam.shopMastDtl();

            json.put("identity", postToSam.getIdentity());
            json.put("eIdentity", postToSam.geteIdentity());
            json.put("dbVersion", getSqlVersion());
            json.put("dotNetVersion", getDotNetVerison());
            json.put("dbInfo", getDbDetailList());


            String samUrl = DatabaseUtil.getProjectProperty("SAM_URL")+"/connectplus/customer_database_info.php";
            
            LOGGER.info("SAM URL :::: "+samUrl);
            LOGGER.info("JSON String :: " + json.toString());

            Client client = ClientBuilder.newClient();
            WebTarget webTarget = client.target(samUrl);

            // The status is only logged; a JAX-RS post returns error responses instead of
            // throwing, so the later posts still run after a rejected reply.
            Response samResponse = webTarget.request()
                    .post(Entity.entity(json.toString(), MediaType.APPLICATION_JSON_TYPE));
            String responseBody = samResponse.readEntity(String.class);
            LOGGER.info("SAM Response for posting :: customer_database_info" + samResponse.getStatus() + " Message ::: "
            + responseBody);
            client.close();  
            postToGoSecureStatistics();
            // Read only after both posts finished without throwing; any value other than DE,
            // ignoring case, skips the company list.
            String base_product = ConnectionUtil.getDBConfigProperty("BaseProduct");
            LOGGER.info("Base Product from dbcongig ::: "+base_product);
            if("DE".equalsIgnoreCase(base_product)){
                postDECmplist();
            }

        } catch (Exception e) {
            e.printStackTrace();
            
        }
    }

    /**
     * Returns an empty string when the file is absent, and null when it exists but neither this
     * nor an earlier load supplied DotNetVersion.
     */
    public String getDotNetVerison() throws IOException {
        LOGGER.info("To find dot net version - Read DotNetUpdate.ini file in application path");
        String fileName = "DotNetUpdate.ini";
        // The root Path's string form is joined with a literal suffix, so with catalina.base at
        // /srv/tomcat the file read is /srv/tomcat/../../DotNetUpdate.ini.
        String filepath = deploymentRootPath() + "/../../" + fileName;
        String dotNetVersion = "";

        File propertyFile = new File(filepath);

        if (propertyFile.exists()) {
            try (FileInputStream in = new FileInputStream(filepath)) {
                dotnetConfig.load(in);
            }
            dotNetVersion = dotnetConfig.getProperty("DotNetVersion");
            LOGGER.info("DotNetVersion ::: " + dotNetVersion);
        } else {
            LOGGER.info("DotNetVersion.ini file not exists in path ::" + filepath );
        }
        return dotNetVersion;
    }

    /**
     * Returns the version column of the first row, decoded with the platform default charset, or
     * an empty string when no row comes back; query errors propagate after the result set is
     * closed.
     */
    public String getSqlVersion() throws Exception {
        String sqlVersionQuery = "select @@version as version";
        String sqlVersion = "";
        ResultSet rs = null;
        try{
        rs = DatabaseUtil.getResultSet(sqlVersionQuery);
        if (rs.next()) {
            Blob blob = rs.getBlob("version");
            // JDBC Blob positions start at 1, so this copies the whole value; the int cast caps it
            // at Integer.MAX_VALUE bytes.
            byte[] bdata = blob.getBytes(1, (int) blob.length());
            sqlVersion = new String(bdata);

        }
        }
        finally{
            if(rs != null){
                try{
                    rs.close();
                }
                catch(SQLException e){
                    e.printStackTrace();
                }
            }
        }

        LOGGER.info("SqlVerison ::: " + sqlVersion);
        return sqlVersion;
    }

    /**
     * Merges rows by database name, ignoring case, into one map holding dbname plus dbSize for the
     * ROWS row and logSize for any other type. Rows (shop,1000,ROWS) and (SHOP,200,LOG) give one
     * entry {dbname=shop, dbSize=1000, logSize=200}; a repeated type for the same name overwrites
     * the earlier size.
     */
    public  List<Map<String, Object>> getDbDetailList() throws Exception {
        String dbDetailQuery = "select database_name,database_size_bytes,database_type_desc from view_database_size";
        ResultSet rs = DatabaseUtil
                .getResultSet(dbDetailQuery);
        List<Map<String, Object>> dbSizeList = new ArrayList();
        try{
        while (rs.next()) {
            String dbname = rs.getString("database_name");
            long dbSize = rs.getLong("database_size_bytes");
            String dbDesc = "ROWS".equalsIgnoreCase(rs.getString("database_type_desc")) ? "dbSize" : "logSize";

            // The map step writes the size straight into the matching entry as a side effect; with
            // no match, orElse returns a new empty map.
            Map<String, Object> sizeMap = dbSizeList.stream()
                    .filter(each -> dbname.equalsIgnoreCase(each.get("dbname").toString())).map(each -> {
                        each.put(dbDesc, dbSize);
                        return each;
                    }).findAny().orElse(new HashMap<String, Object>());

            // A non-empty result means the size was already stored by the stream, so the row is
            // done; an empty map falls through and becomes a new entry.
            if (sizeMap.size() > 0) {
                LOGGER.info("already dbname available in list appended now");
                LOGGER.info(dbSizeList.toString());
                continue;
            }

            sizeMap.put(dbDesc, dbSize);
            sizeMap.put("dbname", dbname);
            dbSizeList.add(sizeMap);
        }
    }
    finally{
        if(rs != null){
            try{
                rs.close();
            }
            catch(SQLException e){
                e.printStackTrace();
            }
        }
    }

        LOGGER.info("SizeMap ::: " + dbSizeList);
        return dbSizeList;
    }

    /**
     * Builds one map per row of view_trans_audit_summary. A query or read failure inside is
     * printed and swallowed, so callers get the rows read so far, possibly none; only a failure
     * closing the result set reaches the caller.
     */
    public List<Map<String, Object>> getDbTransDetail () throws Exception{
        ResultSet rs = null;
        try {
            List<Map<String, Object>> dbTransList = new ArrayList<Map<String, Object>>();

            String dbDetailQuery = "select company_id,tran_year,transaction_date,transaction_count from view_trans_audit_summary";
            try {
                rs = DatabaseUtil.getResultSet(dbDetailQuery);
                while (rs.next()) {
                    Map<String, Object> transmap = new HashMap<String, Object>();
                    transmap.put("company_id", rs.getInt("company_id"));
                    transmap.put("tran_year", rs.getString("tran_year"));
                    transmap.put("transaction_date", rs.getString("transaction_date"));
                    transmap.put("transaction_count", rs.getLong("transaction_count"));                               
                    dbTransList.add(transmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LOGGER.info("the db trans list length :: "+dbTransList.size());

            return dbTransList;
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * Posts {"transInfo":[...]} with the identity values in the x-identity and x-eidentity
     * headers. Exceptions from the property lookup, shopMastDtl or the HTTP call propagate to
     * dbDetail, which then skips the company list post.
     */
    public void postToGoSecureStatistics() throws Exception{
                
            LOGGER.info("postToGoSecureStatistics ::: "); 
            String gosecureUrl = DatabaseUtil.getProjectProperty("GOSECURE_URL")+"/gosecure-statistics/api/premise/post-transaction-summary";
            JSONObject json = new JSONObject();
            PostToSam postToSam = new PostToSam();
            postToSam.shopMastDtl();           
            json.put("transInfo", getDbTransDetail());

            LOGGER.info("gosecureUrl URL :::: "+gosecureUrl);
            LOGGER.info("JSON String :: " + json.toString());

            Client client = ClientBuilder.newClient();
            WebTarget webTarget = client.target(gosecureUrl);

            Invocation.Builder builder = webTarget.request();
            Response samResponse = builder.header("x-identity", postToSam.getIdentity())
            .header("x-eidentity", postToSam.geteIdentity())
            .post(Entity.entity(json.toString(), MediaType.APPLICATION_JSON_TYPE));

            String responseBody = samResponse.readEntity(String.class);
            client.close();           
            LOGGER.info("~~~~~~~~~~~~~~~~~~~ postToGoSecureStatistics Response for posting :: post-transaction-summary ~~~~~~~~ " + samResponse.getStatus() + " Message ::: "
                    + responseBody);
                       
    }

    /**
     * Same request shape as postToGoSecureStatistics, but sends {"cmpList":[...]} to
     * post-company-details; dbDetail calls it only for the DE base product.
     */
    public void postDECmplist() throws Exception{
        String gosecureUrl = DatabaseUtil.getProjectProperty("GOSECURE_URL")+"/gosecure-statistics/api/premise/post-company-details";
        JSONObject json = new JSONObject();
        PostToSam postToSam = new PostToSam();
        postToSam.shopMastDtl();           
        json.put("cmpList", getDbCmpList());         
        LOGGER.info("gosecureUrl URL :::: "+gosecureUrl);
        LOGGER.info("postDECmplist JSON String :: " + json.toString());

        Client client = ClientBuilder.newClient();
        WebTarget webTarget = client.target(gosecureUrl);

        Invocation.Builder builder = webTarget.request();
        Response samResponse = builder.header("x-identity", postToSam.getIdentity())
        .header("x-eidentity", postToSam.geteIdentity())
        .post(Entity.entity(json.toString(), MediaType.APPLICATION_JSON_TYPE));
        
        String responseBody = samResponse.readEntity(String.class);
        client.close();  
    
        LOGGER.info("~~~~~~~~~~~~~~~~~~~ postDECmplist Response for posting :: post-company-details ~~~~~~~~ " + samResponse.getStatus() + " Message ::: "
                + responseBody);

    }

    /**
     * Reads gosecure_cmplist into one map per row with all four columns as strings; as in
     * getDbTransDetail, query errors are printed and a partial or empty list is returned.
     */
    public List<Map<String, Object>> getDbCmpList() throws Exception {
        ResultSet rs = null;
        try {
            List<Map<String, Object>> dbCmpList = new ArrayList<Map<String, Object>>();

            String dbDetailQuery = "select company_code,company_name,tran_year,database_name from gosecure_cmplist";
            try {
                rs = DatabaseUtil.getResultSet(dbDetailQuery);
                while (rs.next()) {
                    Map<String, Object> transmap = new HashMap<String, Object>();
                    transmap.put("company_code", rs.getString("company_code"));
                    transmap.put("company_name", rs.getString("company_name"));
                    transmap.put("tran_year", rs.getString("tran_year"));
                    transmap.put("database_name", rs.getString("database_name"));                               
                    dbCmpList.add(transmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LOGGER.info("the gosecure_cmp list length :: "+dbCmpList.size());

            return dbCmpList;
        } finally {
            if (rs != null) {
                rs.close();
            }
        }

    }
}
