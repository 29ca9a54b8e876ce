// Stand-in for the maker's item-normalisation library: downloads the catalog versions newer than the local one from
// the catalog API (project property CATALOG_API_URL) into catalog_item_mast, CATALOG_VERSION_MAST and CATALOG_VER_HISTORY.
package com.rennero.common.itemnorm.mig.util;

import com.rennero.raymedi.common.util.DatabaseUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogApiUtil {

    /** Answers what was done: "... already up to date" when there is nothing new, "Catalog API error ..." when it refuses */
    public static String DownloadService(Connection con) throws Exception {
        String local = DatabaseUtil.getString(con, "SELECT MAX(CVM_VERSION_NO) FROM CATALOG_VERSION_MAST");
        int from = local == null ? 0 : Integer.parseInt(local);
        HttpURLConnection http = (HttpURLConnection) new URL(DatabaseUtil.getProjectProperty("CATALOG_API_URL")
                + "/versions?from=" + from).openConnection();
        if (http.getResponseCode() >= 400) {
            return "Catalog API error " + http.getResponseCode();
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        JSONArray versions = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("versions");
        if (versions.length() == 0) {
            return "Catalog is already up to date at version " + from;
        }
        int to = from;
        for (int v = 0; v < versions.length(); v++) {
            JSONObject version = versions.getJSONObject(v);
            JSONArray items = version.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                DatabaseUtil.executeQuery(con, "DELETE FROM catalog_item_mast WHERE CIM_ITEM_CODE = '"
                        + item.getString("code").replace("'", "''") + "'");
                try (PreparedStatement ps = con.prepareStatement("INSERT INTO catalog_item_mast (CIM_ITEM_CODE, CIM_ITEM_NAME,"
                        + " CIM_HSN_CODE, CIM_GST_TAX_RATE) VALUES (?, ?, ?, ?)")) {
                    ps.setString(1, item.getString("code"));
                    ps.setString(2, item.getString("name"));
                    ps.setString(3, item.getString("hsn"));
                    ps.setDouble(4, item.getDouble("gst"));
                    ps.executeUpdate();
                }
            }
            DatabaseUtil.executeQuery(con, "INSERT INTO CATALOG_VERSION_MAST (CVM_VERSION_NO) VALUES (" + version.getInt("version") + ")");
            DatabaseUtil.executeQuery(con, "INSERT INTO CATALOG_VER_HISTORY (CVH_FROM_VER, CVH_TO_VER, CVH_DATE) VALUES ('"
                    + to + "', '" + version.getInt("version") + "', getdate())");
            to = version.getInt("version");
        }
        return "Catalog downloaded from version " + from + " to " + to;
    }
}
