/*
 * Serves a JSON snapshot of version data over HTTP GET. The fields are the base product name and
 * version, the web reporter version and build date from classpath property files, the ecommerce
 * service version and add-ons from the database, a minimum client version chosen by a request
 * header, and an auto-login flag. getVersionList sets one field per helper call. Each helper
 * catches and logs its own exceptions and returns a default, so a failure leaves only that field
 * at its default.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.raymedi.webreporter.util.WebReporterUtil;
import com.rennero.raymedi.webreporter.webservice.model.AddOnVersions;
import com.rennero.raymedi.webreporter.webservice.model.ProductVersionListModel;
import com.rennero.raymedi.webreporter.webservice.model.VerticalList;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * It holds the versions of base product, web-reporter and ecommerce-api version information.
 */
@Path("/ProductVersionList")
public class ProductVersionList {

    private static final Logger LOGGER = Logger.getLogger("ProductVersionList.class");

    /**
     * Returns the versions of base product, web-reporter and ecommerce-api.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public ProductVersionListModel getVersionList(@Context HttpServletRequest req) {

        // Created before the try so a model is returned even if a step throws; fields set before
        // the failure keep their values and the rest stay at their defaults.
        ProductVersionListModel vm = new ProductVersionListModel();
        try {
            String displayName = ConnectionUtil.getDBConfigProperty("DISPLAYNAME");
            LOGGER.info(" displayName ::::: " + displayName);
            // A non-blank DISPLAYNAME overrides the servlet's base product; a value of only spaces
            // trims to length 0 and falls back to InitWebReporterServlet.base_product.
            String baseProductName = displayName != null && displayName.trim().length() > 0 ? displayName
                    : InitWebReporterServlet.base_product;
            // If this header is absent, concatenation turns the null into the text "null" in the
            // property key built by getMinAppVersionNumber.
            String appSkewCode = req.getHeader("Requested-With");

            // Only a name equal to DE, ignoring case, gets WebReporterUtil.de5or6 appended, and
            // the original casing is kept, so "de" stays lower case before the suffix.
            baseProductName = ("DE".equalsIgnoreCase(baseProductName)) ? baseProductName + WebReporterUtil.de5or6
                    : baseProductName;

            vm.setbaseProductName(baseProductName);
            vm.setbaseProductVersion(WebReporterUtil.getCurrentBaseProductVersion());
            vm.setwebReporterVersion(this.getWebReporterVersionNumber());
            vm.setWebReporterBuildDate(getWebReporterBuildDate());
            vm.setEcommerceServiceVersion(this.getEcommerceAPIVersion());
            vm.setMinAppVersion(this.getMinAppVersionNumber(appSkewCode));
            vm.setAddOnVersions(getAddOnVersions());
            vm.setAutoLoginAllowed(getIsAutoLoginProperty());
        } catch (Exception e) {
            // Reached only by exceptions thrown outside the helpers, such as from the DISPLAYNAME
            // lookup; the partly filled model is still returned.
            LOGGER.log(Level.INFO, "Exception while resetting license information", e);
        }
        return vm;
    }

    /**
     * Builds one entry per row of the add-on join with addon_status 'YES', so an add-on with
     * several support rows appears once per row. Null columns become a single space. The
     * connection is opened here and lent to getVerticalList for each row.
     */
    private List<AddOnVersions> getAddOnVersions() {
        List<AddOnVersions> addOnVersionList = new ArrayList<AddOnVersions>();
        ResultSet rs = null;
        Connection con = null;
        try {
            con = ConnectionUtil.getConnection();

            String query = "SELECT ADDON_PROD_CODE skuCode,ADDON_PRODUCT_NAME product,MASD_PRODUCT_VERSION version from med_addon_lic_mast "
                    + "inner join med_addon_support_dtl on addon_prod_code = masd_prod_code where addon_status = 'YES'";
            rs = DatabaseUtil.getResultSet(con, query, -1);

            while (rs.next()) {
                AddOnVersions addOnVersions = new AddOnVersions();
                addOnVersions.setSkuCode(rs.getString("skuCode") != null ? rs.getString("skuCode") : " ");
                addOnVersions.setProduct(rs.getString("product") != null ? rs.getString("product") : " ");
                addOnVersions.setVersion(rs.getString("version") != null ? rs.getString("version") : " ");
                // The raw column value is passed, not the substituted space, and the connection
                // stays open because getVerticalList does not close it.
                addOnVersions.setNotSupportedVerticals(getVerticalList(con, rs.getString("skuCode")));
                addOnVersionList.add(addOnVersions);
            }

        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception while getting addon versions detail ", ex);
        } finally {
            // Separate try blocks let the connection close even when closing the result set fails;
            // errors are only logged and the collected list is still returned.
            try {
                if (rs != null) {
                    rs.close();
                }

            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, " Exception while closing the resultset :::");
            }
            try {
                if (con != null) {
                    con.close();
                }

            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, " Exception while closing the connection :::");
            }

        }

        return addOnVersionList;
    }

    /**
     * Reads the add-on's unsupported vertical codes, then resolves them to active type codes and
     * names. Uses the caller's connection and closes only its own result sets; on an exception it
     * returns whatever entries were collected so far.
     */
    private List<VerticalList> getVerticalList(Connection con, String skuCode) {
        List<VerticalList> verticalList = new ArrayList<VerticalList>();
        ResultSet rs = null;
        String vertical = "0";
        try {

            String query = "SELECT MASD_NOTSUP_VERTICAL vertical from MED_ADDON_SUPPORT_DTL where MASD_PROD_CODE = "
                    + skuCode + "";
            rs = DatabaseUtil.getResultSet(con, query, -1);
            if (rs.next()) {
                vertical = rs.getString("vertical");
            }
            // The first result set is closed and cleared before rs is reused, so the finally block
            // only has the second one left to close.
            rs.close();
            rs = null;
            LOGGER.info("Vertical in getvertical List:::" + vertical);

            // No row, a null value or a blank value all become "0", so the IN list below is never
            // empty.
            if (vertical == null || vertical.trim().length() == 0) {
                vertical = "0";
            }
            query = "SELECT MTM_TYPE_CODE code, MTM_TYPE_NAME name FROM MED_TYPE_MASTER WHERE MTM_TYPE_ACTIVE  = 'Y' AND MTM_TYPE_CODE IN ("
                    + vertical + ")";
            rs = DatabaseUtil.getResultSet(con, query, -1);

            while (rs.next()) {
                VerticalList verticals = new VerticalList();
                verticals.setCode(rs.getString("code") != null ? rs.getString("code") : " ");
                verticals.setName(rs.getString("name") != null ? rs.getString("name") : " ");
                verticalList.add(verticals);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception  ::: " + ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Exception  ::: " + e);
            }
        }
        return verticalList;
    }

    /**
     * Returns minApplication version for the given skew code.
     */
    private String getMinAppVersionNumber(String skewCode) {
        Properties prop = new Properties();

        InputStream is = null;
        String version = null;
        try {
            is = this.getClass().getResourceAsStream(
                    "/com/rennero/raymedi/webreporter/resources/ApplicationResources.properties");
            prop.load(is);
            version = prop.getProperty("skew.min.version." + skewCode);
            is.close();
        } catch (Exception ex2) {
            LOGGER.log(Level.SEVERE, "exception", ex2);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex2) {
                    LOGGER.log(Level.SEVERE, "exception", ex2);
                }
            }
            prop.clear();
            prop = null;
        }
        return version;
    }

    /**
     * Returns the ecommerce API version.
     */
    private String getEcommerceAPIVersion() {
        String ecomVersion = "";
        try {
            ecomVersion = DatabaseUtil.getProjectProperty("ECOMMERCE_SERVICE_VERSION");
            LOGGER.log(Level.INFO, "version " + ecomVersion);
        } catch (Exception ex2) {
            LOGGER.log(Level.SEVERE, "exception", ex2);
        }

        return ecomVersion;
    }

    /**
     * used to get the web reporter version
     */
    private float getWebReporterVersionNumber() {
        Properties prop = new Properties();
        InputStream is = null;
        float version = 0;
        try {
            is = this.getClass().getResourceAsStream(
                    "/com/rennero/raymedi/webreporter/resources/ApplicationResources.properties");
            prop.load(is);
            LOGGER.log(Level.INFO, "version " + prop.getProperty("build.version"));
            version = Float.parseFloat(prop.getProperty("build.version"));
            is.close();

        } catch (Exception ex2) {
            LOGGER.log(Level.SEVERE, "exception", ex2);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex2) {
                    LOGGER.log(Level.SEVERE, "exception", ex2);
                }
            }
            prop.clear();
            prop = null;
        }
        return version;
    }

    /**
     * used to get the web reporter build date
     */
    private String getWebReporterBuildDate() {
        Properties prop = new Properties();
        InputStream is = null;
        String buildDate = null;
        try {
            is = this.getClass().getResourceAsStream("/com/rennero/raymedi/webreporter/build.properties");
            prop.load(is);
            LOGGER.log(Level.INFO, "builddate: " + prop.getProperty("build.datetime"));
            buildDate = prop.getProperty("build.datetime");
            is.close();

        } catch (Exception ex2) {
            LOGGER.log(Level.SEVERE, "exception", ex2);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex2) {
                    LOGGER.log(Level.SEVERE, "exception", ex2);
                }
            }
            prop.clear();
            prop = null;
        }
        return buildDate;
    }

    /**
     * Returns true if the chkAutoLoginEA option is "1" in DB; always false for RPOS7 and RPOS6.
     */
    public boolean getIsAutoLoginProperty() {
        ResultSet rs = null;
        // The connection is opened before the product check, so the RPOS7 and RPOS6 branches still
        // acquire and release one.
        try (Connection con = ConnectionUtil.getConnection()) {
            if ("RPOS7".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                return false;
            } else if ("RPOS6".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                return false;
            }
            rs = DatabaseUtil.getResultSet(con, "Select OPTVALUE from Options where OPTNAME='chkAutoLoginEA'");
            if (rs.next()) {
                // Only "1" counts, so "0" or "yes" give false; a null OPTVALUE throws inside the
                // try and ends in the final return of false.
                boolean autoLoginEnabled = rs.getString("OPTVALUE").equalsIgnoreCase("1");
                return autoLoginEnabled;
            } else
                return false;

        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while getting getisAutoLoginProperty ", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
                LOGGER.log(Level.INFO, " Exception while closing db entity :: " + e);
            }
        }
        return false;
    }
}
