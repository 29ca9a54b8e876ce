// Stand-in for the Smart API framework (the maker's REST framework): API-key sign-in against rsm_employee_dtl.API_KEY.
package com.rennero.smart.api.security;

import com.rennero.raymedi.common.util.ConnectionUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

public class SmartAPISecurity {

    /** The request header that carries the API key */
    public static final String API_KEY_HEADER = "reference-key";

    /** The key of the request belongs to an active user */
    public boolean isAuthenticatedUser(HttpServletRequest request) throws SQLException {
        String apiKey = request.getHeader(API_KEY_HEADER);
        if (apiKey == null || apiKey.isEmpty()) {
            return false;
        }
        try (Connection con = ConnectionUtil.getConnection();
             PreparedStatement ps = con.prepareStatement("select count(*) from rsm_employee_dtl d inner join rsm_employee_master m"
                     + " on m.rem_emp_id = d.USERID where d.API_KEY = ? and m.rem_active = 'A'")) {
            ps.setString(1, apiKey);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getInt(1) > 0;
            }
        }
    }
}
