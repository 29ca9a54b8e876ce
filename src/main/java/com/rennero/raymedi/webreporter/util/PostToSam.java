package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * How the shop names itself to SAM: its order (licence) number and its customer id, from med_shop_mast
 */
public class PostToSam {

	private String identity;
	private String eIdentity;

	/** Reads the shop's order number (identity) and customer id (eIdentity) */
	public void shopMastDtl() throws SQLException {
		try (Connection con = ConnectionUtil.getConnection();
				ResultSet rs = DatabaseUtil.getResultSet(con, "select top 1 MSM_RAD_LIC_NO, MSM_CUSTOMERID from med_shop_mast")) {
			if (rs.next()) {
				identity = rs.getString("MSM_RAD_LIC_NO");
				eIdentity = rs.getString("MSM_CUSTOMERID");
			}
		}
	}

	public String getIdentity() {
		return identity;
	}

	public String geteIdentity() {
		return eIdentity;
	}
}
