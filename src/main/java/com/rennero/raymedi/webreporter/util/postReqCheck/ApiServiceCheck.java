/*
 * Command-line check that the web reporter API answers with HTTP 200, reporting the result as the
 * process exit code. main asks GatewayEnableCheck whether the gateway is enabled. If it is, main
 * reads a domain from a properties file in the gateway directory and probes the API there, falling
 * back to a localhost probe when that fails or returns a code other than 200. The localhost port
 * comes from the database. The static message and status fields carry state from the helpers to
 * main, which logs the message the last helper set. Exit code 0 means success, 2 a missing domain
 * file and 1 any other failure.
 */
package com.rennero.raymedi.webreporter.util.postReqCheck;

import com.rennero.raymedi.common.util.SetupConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class checks whether the web reporter api responds, via the gateway link or locally
 *
 */
public class ApiServiceCheck {

    private static final Logger LOGGER = Logger.getLogger("ApiServiceCheck.class");
    private  static String msgException="";
    private  static String successMessage="";
    private static String apiPath = "/WebReporter/webreporter/ProductVersionList";
    /**
     * The exit status main finishes with; getResponseCode sets it to 1 on any connection failure.
     */
    public static int statusCode = 0;


    /**
     * To get the http response code of the api
     *
     * @param urlPath :Apipath
     * @return : http response code
     * @throws Exception : Exception
     */
    public static int getResponseCode(String urlPath) throws Exception {
        LOGGER.info("URl Is:::::" + urlPath);
        try {

            URL url = new URL(urlPath);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            // Connect and read each wait up to 30 seconds, so one unreachable probe can take about
            // a minute.
            http.setConnectTimeout(30000);
            http.setReadTimeout(30000);
            LOGGER.info("Response Code::::::" + http.getResponseCode());
            // Any HTTP status is returned as it is, including error codes; only exceptions reach
            // the catch.
            return http.getResponseCode();

        } catch (Exception e) {
            statusCode = 1;
            LOGGER.log(Level.SEVERE, "Exception:::", e);

        }
        // Reached only through the catch, so a failed probe reaches callers as an exception, not
        // as a code.
        throw new Exception("Error on fetching response code");

    }

    /**
     * For Gateway base url check
     *
     * @param prop
     * @throws Exception
     */
    public static int gatewayCheck(Properties prop) throws Exception {
        String domainValue = prop.getProperty("domain_url");
        String urlPath = "http://" + domainValue + apiPath;
        // Both messages are set before the probe so main can log whichever outcome occurs.
        msgException = "Api service is not success in TrueOrder link";
        successMessage = "Webreporter Works in Trueorder Link!!!!!";
        int code = getResponseCode(urlPath);
        return code;
    }

    /**
     * To check localhost api sucess or not
     *
     * @throws Exception
     */
    public static int localHostCheck(boolean isFromGateway) throws Exception {
        String urlPath = "";
        // The port is read from the database on each call through GatewayEnableCheck.getPortValue.
        String localApi = "http://localhost:" + GatewayEnableCheck.getPortValue() + apiPath;
        urlPath = localApi;
        // The flag only changes the success text, showing whether the local probe ran as a
        // fallback.
        if (isFromGateway) {
            successMessage = "Failed via True order link.Webreporter Works in Local only.!!!!!";
        } else {
            successMessage = "Webreporter Works in Local!!!!!";
        }
        msgException = "Api service is not success in local itself";
        int code = getResponseCode(urlPath);
        return code;
    }

    /**
     * @param args :not in use
     */
    public static void main(String[] args) {
        try {
         
            // Statics are reset first so values left by an earlier run in the same JVM do not
            // carry over.
            statusCode=0;
            msgException="";
            successMessage="";
             // Set before the first database query, which GatewayEnableCheck makes next.
             SetupConfig.connection_standalone = true;
            Properties prop = new Properties();
            int errorCode = 0;

            boolean isGatewayEnabled = GatewayEnableCheck.checkisGatewayEnabled();
            LOGGER.info("ISGateway Enabled::::::::"+isGatewayEnabled);
            if (isGatewayEnabled) {
                String appPath = new File("../../../gft_gateway/").getAbsolutePath();
                LOGGER.info("Check File:::" + new File(appPath + "/domain.txt").exists());
                if (!new File(appPath + "/domain.txt").exists()) {
                     statusCode=2;
                    throw new Exception("Cannot find DomainURLNAME file");
                    
                }
               
                InputStream input = new FileInputStream(appPath + "/domain.txt");
                // The domain file is read as Java properties and must contain a domain_url entry.
                prop.load(input);
                try {
                    errorCode = gatewayCheck(prop);
                } catch (Exception e) {
                    statusCode = 0; // the gateway is not reachable: the local check decides
                }
                // When the gateway probe threw, errorCode is still 0, so that case also falls back
                // to localhost.
                if (errorCode != 200) {
                    errorCode = localHostCheck(true);
                }
            } else {
                errorCode = localHostCheck(false);
            }
            // For example, a local probe returning 500 sets status 1 and throws with the local
            // failure message.
            if (errorCode != 200) {
                statusCode = 1;
                throw new Exception(msgException);
            }
            LOGGER.log(Level.INFO, successMessage);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while processing my ", e);
            // A failure that set no status, such as a database error while reading the gateway
            // flag, still exits with 1.
            System.exit(statusCode != 0 ? statusCode : 1);
        }
        System.exit(statusCode);
    }
}
