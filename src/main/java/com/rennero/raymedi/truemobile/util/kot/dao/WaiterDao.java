/*
 * Loads the active employees (rem_active 'A') of rsm_employee_master into the caller's map as the
 * waiter list, keyed by employee id as a string. As with the tables, a non-empty map goes to
 * CommonFunction.setDummy with a new empty model, failures are rethrown unchecked, and the
 * connection is always closed.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.kot.model.WaiterList;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

public class WaiterDao {

	public static LinkedHashMap<String, WaiterList> loadWaiterMap(LinkedHashMap<String, WaiterList> store) {
		Connection con = null;
		ResultSet rs = null;
		try {
			con = DatabaseUtil.getConnection();
			// The rows are sorted by login name, not by id, so the map iterates in name order even
			// though its keys are ids.
			String waiterQry = "select rem_emp_id,rem_emp_userid from rsm_employee_master where rem_active='A' order by rem_emp_userid";
			rs = DatabaseUtil.getResultSet(con, waiterQry);
			while (rs.next()) {
				WaiterList wtr = new WaiterList();
				wtr.setWaiterId(rs.getInt("rem_emp_id"));
				wtr.setWaiterName(rs.getString("rem_emp_userid"));
				store.put(String.valueOf(wtr.getWaiterId()), wtr);
			}
			if (store.size() > 0) {
				CommonFunction comfun = new CommonFunction();
				WaiterList dum = new WaiterList();
				comfun.setDummy(store, dum);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
		return store;
	}
}
