// Stand-in for the maker's add-on analytics library: reports a product's use (the shop's order, its active users) to SAM.
package com.rennero.addon_analytics.core;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.HttpUtils;

import java.net.HttpURLConnection;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class SamAnalytic {

    /** Posts the usage to SAM_URL/analytics/usage; true when SAM took it */
    public static boolean doUpdate(String product) throws Exception {
        JSONObject usage = new JSONObject().put("product", product).put("date", LocalDate.now().toString())
                .put("order_no", DatabaseUtil.getString("select top 1 MSM_RAD_LIC_NO from med_shop_mast"))
                .put("active_users", DatabaseUtil.getString("select count(*) from rsm_employee_master where rem_active = 'A'"));
        Map<String, Object> response = HttpUtils.getResponse(DatabaseUtil.getProjectProperty("SAM_URL") + "/analytics/usage",
                Collections.singletonMap("Content-Type", "application/json"), usage.toString(), "POST");
        return Integer.valueOf(HttpURLConnection.HTTP_OK).equals(response.get("responseCode"));
    }
}
