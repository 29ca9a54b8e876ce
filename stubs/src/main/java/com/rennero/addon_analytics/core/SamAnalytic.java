// Stand-in for the maker's add-on analytics library: reports a product's use (the shop's order, its active users) to SAM.
package com.rennero.addon_analytics.core;

import com.rennero.raymedi.common.util.DatabaseUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.json.JSONObject;

public class SamAnalytic {

    /** Posts the usage to SAM_URL/analytics/usage; true when SAM took it */
    public static boolean doUpdate(String product) throws Exception {
        JSONObject usage = new JSONObject().put("product", product).put("date", LocalDate.now().toString())
                .put("order_no", DatabaseUtil.getString("select top 1 MSM_RAD_LIC_NO from med_shop_mast"))
                .put("active_users", DatabaseUtil.getString("select count(*) from rsm_employee_master where rem_active = 'A'"));
        HttpURLConnection con = (HttpURLConnection) new URL(DatabaseUtil.getProjectProperty("SAM_URL") + "/analytics/usage").openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = con.getOutputStream()) {
            out.write(usage.toString().getBytes(StandardCharsets.UTF_8));
        }
        return con.getResponseCode() == HttpURLConnection.HTTP_OK;
    }
}
