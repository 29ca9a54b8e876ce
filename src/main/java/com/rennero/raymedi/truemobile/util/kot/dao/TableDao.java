/*
 * Loads two lookup maps for the KOT screens: every table from med_table_mast, and today's KOT
 * headers for one table and guest group that have bill number 0 and a status other than 'C'. Both
 * methods fill the map the caller passes in, keyed by the id as a decimal string, in the order the
 * query returns the rows. When the map then holds at least one entry, it goes to
 * CommonFunction.setDummy with a new empty model, and the same map is returned. A failure is
 * printed and rethrown unchecked, and the connection is closed in every case.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.kot.model.PendingKotList;
import com.rennero.raymedi.truemobile.util.kot.model.TableList;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

public class TableDao {

	/**
	 * Rows are added to whatever the map already holds, and an id already present is overwritten.
	 * The LinkedHashMap keeps the ascending id order of the query, so table 7 is read back after
	 * table 3.
	 */
	public static LinkedHashMap<String, TableList> loadTableMap(LinkedHashMap<String, TableList> store) {
		Connection con = null;
		ResultSet rs = null;
		try {
			con = DatabaseUtil.getConnection();
			String tableQry = "select mtm_table_id,mtm_table_name from med_table_mast order by mtm_table_id";
			rs = DatabaseUtil.getResultSet(con, tableQry);
			while (rs.next()) {
				TableList tbl = new TableList();
				tbl.setTableId(rs.getInt("mtm_table_id"));
				tbl.setTableName(rs.getString("mtm_table_name"));
				// Table id 7 is stored under the key "7".
				store.put(String.valueOf(tbl.getTableId()), tbl);
			}
			// The size counts entries the caller passed in as well, so setDummy also runs when the
			// query found no rows but the map was not empty.
			if (store.size() > 0) {
				CommonFunction comfun = new CommonFunction();
				TableList dum = new TableList();
				comfun.setDummy(store, dum);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping the exception lets callers skip declaring SQLException, and the finally
			// block still closes the connection.
			throw new RuntimeException(e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
		return store;
	}

	// The unbilled KOTs of today for a table and guest group
	public static LinkedHashMap<String, PendingKotList> getPendingKotListMap(LinkedHashMap<String, PendingKotList> store,
			int tableid, int groupid) {
		Connection con = null;
		ResultSet rs = null;
		try {
			con = DatabaseUtil.getConnection();
			String pendingQry = "select mkh_kot_no,mkh_stew_id,mkh_waiter_no,mkh_guest from med_kot_hdr";
			// Both sides are converted to SQL Server style 101 text (mm/dd/yyyy), which drops the
			// time of day, so a KOT taken at any hour today matches.
			pendingQry += " where convert(varchar(10),mkh_date,101)=convert(varchar(10),getdate(),101)";
			pendingQry += " and mkh_table_no=" + tableid + " and mkh_guest_group=" + groupid;
			// Ordering by KOT number makes the map iterate from the lowest KOT number to the
			// highest.
			pendingQry += " and mkh_bill_no=0 and mkh_status <> 'C' order by mkh_kot_no";
			rs = DatabaseUtil.getResultSet(con, pendingQry);
			while (rs.next()) {
				PendingKotList kot = new PendingKotList();
				kot.setKotNo(rs.getInt("mkh_kot_no"));
				kot.setStewardId(rs.getInt("mkh_stew_id"));
				kot.setWaiterId(rs.getInt("mkh_waiter_no"));
				kot.setGuest(rs.getInt("mkh_guest"));
				store.put(String.valueOf(kot.getKotNo()), kot);
			}
			if (store.size() > 0) {
				CommonFunction comfun = new CommonFunction();
				PendingKotList dum = new PendingKotList();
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
