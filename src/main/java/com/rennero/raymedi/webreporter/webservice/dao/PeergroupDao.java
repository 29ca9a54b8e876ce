/*
 * Loads the peer-group licence number and phone number, stores them in the PROJECT_PROPERTIES
 * table and in static fields of CmnlUtil, and asks the peer-group site for a port check.
 * updatePeerGroupProperties takes the values from an XML licence file when one exists at a fixed
 * relative path, otherwise from the first row of MED_SHOP_MAST. It then upserts both properties,
 * and only afterwards sets CmnlUtil.PEER_LIC_NO and PEER_PHONE_NO. getPeerGroupDetails only reads
 * those static fields, so it returns the values of the last completed update, or whatever CmnlUtil
 * held before one ran.
 */
package com.rennero.raymedi.webreporter.webservice.dao;

import com.rennero.common.fw.comm.util.CmnlUtil;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.HttpUtils;
import com.rennero.raymedi.webreporter.webservice.model.PeergroupModel;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PeergroupDao {
    
    private static final Logger LOGGER = Logger.getLogger("WebReporterUtil.class");
    
    public static PeergroupModel getPeerGroupDetails() {
        
        PeergroupModel PeergroupModel = new PeergroupModel();
        
        PeergroupModel.setlicenseNumber(CmnlUtil.PEER_LIC_NO);
        PeergroupModel.setphoneNumber(CmnlUtil.PEER_PHONE_NO);
        return PeergroupModel;
    }
    
    /**
     * Any exception in the lookup is logged at INFO and swallowed, so callers get no signal of
     * failure, and the CmnlUtil fields keep their previous values when the failure happens before
     * they are assigned.
     */
    public static void updatePeerGroupProperties() {
        FileInputStream fis = null;
        ResultSet msm = null;
        Connection con = null;
        try {
            con = ConnectionUtil.getConnection();
            
            // A relative path is resolved against the process working directory, so which file is
            // found depends on where the application was started; the absolute form is logged to
            // show it.
            String filepath = "../../LicReg";
            File configFile = new File(filepath);
            LOGGER.log(Level.INFO, "file path " + configFile.getAbsolutePath());
            
            String phoneNumber = null;
            String licenceNumber = null;
            
            String prefix = "";
            // With base product DE (case-insensitive) every table name is qualified with this
            // prefix; checkPortStatus applies the same rule, and the private overload receives it
            // as a parameter.
            if ("DE".equalsIgnoreCase(ConnectionUtil.baseProduct)) {
                prefix = "Raymedi..";
            }
            
            // The licence file takes priority: when it exists, the database is not queried for the
            // values, though a connection has already been opened.
            if (configFile.exists()) {
                fis = new FileInputStream(configFile);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setIgnoringElementContentWhitespace(true);
                // Do not resolve external entities or DTDs from the licence file
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(fis);
                // Each z:row element overwrites the two values, so with several rows the last one
                // wins, and with none both values stay null.
                NodeList list = doc.getElementsByTagName("z:row");
                
                if (list != null) {
                    for (int i = 0; i < list.getLength(); i++) {
                        Element node = (Element) list.item(i);
                        licenceNumber = node.getAttribute("MSM_RAD_LIC_NO");
                        phoneNumber = node.getAttribute("PHONE_NO");
                    }
                }
            } else {
                msm = DatabaseUtil.getResultSet(con, "Select top 1 msm_rad_lic_no,msm_customerid from " + prefix
                                + "MED_SHOP_MAST");
                if (msm.next()) {
                    try {
                        // Only the database licence number gets the -WR suffix, for example 12345
                        // becomes 12345-WR; values from the file are used unchanged. A failure
                        // reading a column is logged, and the update below still runs with
                        // whatever was read.
                        licenceNumber = msm.getString("msm_rad_lic_no") + "-WR";
                        phoneNumber = msm.getString("msm_customerid");
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Exception while processing the base product license details", e);
                    }
                }
            }
            LOGGER.log(Level.INFO, "update peergroup [LicenceNumber]=={0}", licenceNumber);
            LOGGER.log(Level.INFO, "update peergroup [PhoneNumber]=={0}", phoneNumber);
            
            // The database is written before the static fields change; because the overload
            // catches its own exceptions, a failed store does not stop the static fields from
            // being set.
            updatePeerGroupProperties(prefix, phoneNumber, licenceNumber);
            
            CmnlUtil.PEER_LIC_NO = licenceNumber;
            CmnlUtil.PEER_PHONE_NO = phoneNumber;
            
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while processing peer group properties ", e);
        } finally {
            // The result set, connection and file stream are each closed in their own try, so one
            // failing close does not skip the others.
            if (msm != null) {
                try {
                    msm.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "Exception while processing my", e);
            }
        }
    }
    
    /**
     * Upserts PEER_PHONE_NUMBER and then PEER_LIC_NUMBER, each time using a select on PROP_NAME to
     * choose between update and insert. An exception stops the remaining statements, so the phone
     * number can be stored while the licence number is not.
     */
    private static void updatePeerGroupProperties(String prefix, String phoneNumber, String licenceNumber) {
        try {
            String exists = DatabaseUtil.getString("Select PROP_NAME from " + prefix
                            + "PROJECT_PROPERTIES where PROP_NAME='PEER_PHONE_NUMBER'");
            if (exists != null && exists.length() >= 1) {
                DatabaseUtil.executeQuery("Update " + prefix + "PROJECT_PROPERTIES set PROP_VALUE='"
                                + escapeSql(phoneNumber) + "' where PROP_NAME='PEER_PHONE_NUMBER'");
            } else {
                DatabaseUtil.executeQuery("Insert into " + prefix
                                + "PROJECT_PROPERTIES (PROP_NAME,PROP_VALUE) values ('PEER_PHONE_NUMBER','"
                                + escapeSql(phoneNumber) + "')");
            }
            
            exists = DatabaseUtil.getString("Select PROP_NAME from " + prefix
                            + "PROJECT_PROPERTIES where PROP_NAME='PEER_LIC_NUMBER'");
            if (exists != null && exists.length() >= 1) {
                DatabaseUtil.executeQuery("Update " + prefix + "PROJECT_PROPERTIES set PROP_VALUE='"
                                + escapeSql(licenceNumber) + "' where PROP_NAME='PEER_LIC_NUMBER'");
            } else {
                DatabaseUtil.executeQuery("Insert into " + prefix
                                + "PROJECT_PROPERTIES (PROP_NAME,PROP_VALUE) values ('PEER_LIC_NUMBER','"
                                + escapeSql(licenceNumber) + "')");
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while updating peer group properties ", e);
        }
    }
    
    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s, which the SQL literal reads back as it's.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Returns the body of the port-check reply for this shop's customer id. It returns an empty
     * string when the response is null, the code is not 200, or anything throws, including a
     * missing responseCode key.
     */
    public static String checkPortStatus() {
        try {
            String prefix = "";
            if ("DE".equalsIgnoreCase(ConnectionUtil.baseProduct)) {
                prefix = "Raymedi..";
            }
            String customerId = DatabaseUtil.getString("Select msm_customerid from " + prefix + "med_shop_mast");
            LOGGER.log(Level.INFO, "Customer Id ::" + customerId);
            String peerURL = "http://" + CmnlUtil.PEER_GROUP_SITE
                            + "/PeerGroupDNS/PortForward?purpose=port_check&customerId=" + customerId;
            LOGGER.log(Level.INFO, "URL ::: " + peerURL);
            // A plain GET with an empty header map and no body; the returned map is read for the
            // keys responseCode and response.
            Map<String, Object> response = HttpUtils.getResponse(peerURL, new HashMap<>(), null, "GET");
            if (response != null) {
                if ("200".equals(response.get("responseCode").toString())) {
                    return response.get("response").toString();
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while updating peer group properties ", e);
        }
        return "";
    }
}
