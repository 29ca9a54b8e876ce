/*
 * Issues kitchen order ticket (KOT) numbers, saves tickets, and reads today's tickets back.
 * insertRUpdateOrder first asks getKotNumber for the steward's next number. getKotNumber records
 * that number in the steward header and detail tables on a connection it opens itself.
 * insertRUpdateOrder then writes one ticket header row and one row per product in a single
 * transaction on the caller's connection. The three load methods query today's tickets by steward,
 * by ticket number, or by table, fill the caller's LinkedHashMap, and pass it to
 * CommonFunction.setDummy when it is non-empty. Every method closes the connection it used in a
 * finally block, including the one passed to insertRUpdateOrder.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.kot.model.OrderList;
import com.rennero.raymedi.truemobile.util.kot.model.OrderProductList;
import com.rennero.raymedi.truemobile.util.kot.model.OrderStatusList;
import com.rennero.raymedi.truemobile.util.kot.model.OrderStatusProductList;
import com.rennero.raymedi.truemobile.util.kot.model.OrderStatusProductOptionalList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderDao {

	// Doubles single quotes so free text can sit inside a quoted SQL literal
	private static String escapeSql(Object value) {
		// String.valueOf turns a null into the text null, so a null note is stored as that word
		// inside the quotes rather than as SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns the new ticket number as text, or "0" when no number could be issued or any insert
	 * failed. The caller's connection is closed on every path, so it cannot be reused afterwards.
	 */
	public static String insertRUpdateOrder(Connection con, OrderList order) {
		// Runs before the transaction starts and on a separate connection, so a rollback further
		// down does not remove the steward header or detail rows it wrote.
		long kotNumber = getKotNumber(order.getmkhstewid(), order.getmkhwaiterno(), order.getmkhdate(), order.getmkhbillno(), order.getretailoutletid());
		String kotHdr = "insert into med_kot_hdr(";
		kotHdr += "mkh_table_no,";
		kotHdr += "mkh_guest,";
		kotHdr += "mkh_stew_id,";
		kotHdr += "mkh_waiter_no,";
		kotHdr += "mkh_compid,";
		kotHdr += "mkh_diviid,";
		kotHdr += "retail_outlet_id,";
		kotHdr += "mkh_locaid,";
		kotHdr += "mkh_kitchen_note,";
		kotHdr += "mkh_date,";
		kotHdr += "ts,";
		kotHdr += "mkh_kot_no,";
		kotHdr += "mkh_bill_no,";
		kotHdr += "mkh_cas_disc_perc,";
		kotHdr += "mkh_cas_disc_amt,";
		kotHdr += "mkh_status,";
		kotHdr += "mkh_guest_group";
		kotHdr += ")values(";
		String kotHdrVal = order.getmkhtableno() + ",";
		kotHdrVal += order.getmkhguest() + ",";
		kotHdrVal += order.getmkhstewid() + ",";
		kotHdrVal += order.getmkhwaiterno() + ",";
		kotHdrVal += order.getmkhcompid() + ",";
		kotHdrVal += order.getmkhdiviid() + ",";
		kotHdrVal += order.getretailoutletid() + ",";
		kotHdrVal += order.getmkhlocaid() + ",";
		kotHdrVal += "'" + escapeSql(order.getmkhkitchennote()) + "',";
		// Keeps only the first 10 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". This
		// value is bound to parameter 1 of the header insert.
		String tmpgetmkhdate = order.getmkhdate().trim();
		tmpgetmkhdate = tmpgetmkhdate.substring(0, 10);
		// The three ? marks in the header are filled in order: parameter 1 is the cut date, 2 is
		// ts, and 3 (below) is the status. Every other value is written into the SQL text
		// directly.
		kotHdrVal += "?,";
		kotHdrVal += "?,";
		kotHdrVal += kotNumber + ",";
		kotHdrVal += order.getmkhbillno() + ",";
		kotHdrVal += order.getmkhcasdiscperc() + ",";
		kotHdrVal += order.getmkhcasdiscamt() + ",";
		kotHdrVal += "?,";
		kotHdrVal += "'" + order.getmkhguestgroup() + "'";
		kotHdrVal += ")";
		try {
			// With auto-commit off, the header and all detail rows are committed together or
			// rolled back together.
			con.setAutoCommit(false);
			// Zero is how getKotNumber reports failure. Throwing sends control to the catch block,
			// which rolls back (nothing has run yet on this connection) and returns "0".
			if (kotNumber == 0) {
				throw new SQLException("No KOT number for steward " + order.getmkhstewid());
			}
			PreparedStatement hdrStmt = con.prepareStatement(kotHdr + kotHdrVal);
			hdrStmt.setString(1, tmpgetmkhdate);
			hdrStmt.setString(2, order.getts());
			hdrStmt.setString(3, order.getmkhstatus());
			hdrStmt.executeUpdate();
			List<OrderProductList> orderProductLists = order
					.getOrderProductList();
			// Each product gets its own insert statement, built and prepared inside the loop. An
			// empty list commits the header alone. A null list throws, which rolls back the
			// header.
			for (int i = 0; i < orderProductLists.size(); i++) {
				OrderProductList prod = orderProductLists.get(i);
				String ordProdFldNameList = "insert into med_kot_dtl(";
				ordProdFldNameList += "mkd_date,";
				ordProdFldNameList += "mkd_stew_id,";
				ordProdFldNameList += "mkd_kot_no,";
				ordProdFldNameList += "mkd_item_code,";
				ordProdFldNameList += "mkd_qty,";
				ordProdFldNameList += "ts,";
				ordProdFldNameList += "mkd_modifier,";
				ordProdFldNameList += "mkd_modifierless,";
				ordProdFldNameList += "mkd_rate,";
				ordProdFldNameList += "mkd_selling,";
				ordProdFldNameList += "mkd_sno,";
				ordProdFldNameList += "mkd_half_half,";
				ordProdFldNameList += "mkd_modifier_hdr_id,";
				ordProdFldNameList += "mkd_modifier_dtl_id,";
				ordProdFldNameList += "mkd_modifier_desc,";
				ordProdFldNameList += "mkd_modifier_parent_code,";
				ordProdFldNameList += "mkd_item_remarks,";
				ordProdFldNameList += "retail_outlet_id,";
				ordProdFldNameList += "mkd_scan_details";
				ordProdFldNameList += ")values(";
				
				// This cut happens inside the try block, so a detail date shorter than 10
				// characters throws and rolls back the whole ticket.
				String tmpgetmkddate = prod.getmkddate().trim();
				tmpgetmkddate = tmpgetmkddate.substring(0, 10);
				// The detail insert has two parameters: parameter 1 is the cut detail date and
				// parameter 2 is the product's ts. All detail rows use the same kotNumber as the
				// header.
				String ordProdFldNameValue = "?";
				ordProdFldNameValue += "," + prod.getmkdstewid();
				ordProdFldNameValue += "," + kotNumber;
				ordProdFldNameValue += "," + prod.getmkditemcode();
				ordProdFldNameValue += "," + prod.getmkdqty();
				ordProdFldNameValue += ",?";
				ordProdFldNameValue += "," + prod.getmkdmodifier();
				ordProdFldNameValue += "," + prod.getmkdmodifierless();
				ordProdFldNameValue += "," + prod.getmkdrate();
				ordProdFldNameValue += "," + prod.getmkdselling();
				ordProdFldNameValue += "," + prod.getmkdsno();
				ordProdFldNameValue += "," + prod.getmkdhalfhalf();
				ordProdFldNameValue += ","+ prod.getmkdmodifierhdrid();
				ordProdFldNameValue += ","+ prod.getmkdmodifierdtlid();
				ordProdFldNameValue += ",'"+ escapeSql(prod.getmkdmodifierdesc()) + "'";
				ordProdFldNameValue += ","+ prod.getmkdmodifierparentcode();
				ordProdFldNameValue += ",'"+ escapeSql(prod.getmkditemremarks()) + "'";
				ordProdFldNameValue += "," + prod.getretailoutletid();
				ordProdFldNameValue += ",'"+ escapeSql(prod.getmkdscandetails()) + "'";
				ordProdFldNameValue += ")";
				PreparedStatement dtlStmt = con.prepareStatement(ordProdFldNameList + ordProdFldNameValue);
				dtlStmt.setString(1, tmpgetmkddate);
				dtlStmt.setString(2, prod.getts());
				dtlStmt.executeUpdate();
			}
			// Commit is reached only after the header and every detail insert have succeeded.
			con.commit();
		} catch (Exception e) {
			// If the rollback itself fails, the error is only printed. The original failure is
			// still reported to the caller as "0".
			try {
				con.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Clearing the number makes every failure path return "0".
			kotNumber = 0;
			e.printStackTrace();
		} finally {
			DatabaseUtil.closeConnection(con);
		}
		return String.valueOf(kotNumber);
	}

	// KOT numbers of a steward for the day of the order start above stewardId * 100000
	private static synchronized long getKotNumber(int ordStewardId, int ordWaiterId,
			String ordDate, long ordBillno, int ordRetailOutletId) {

		// Because the method is static synchronized, only one thread in this JVM can read and
		// advance a steward's counter at a time. Each call issues a single number and writes it to
		// med_steward_kot_hdr and med_steward_kot_dtl.
		Connection con = null;
		long maxkotno = 0;
		long mskhId = 0;

		// This trim and cut run outside the try block, so a null date or one shorter than 10
		// characters throws before any connection is opened. The exception passes straight out of
		// insertRUpdateOrder at its first line.
		String tmporddate = ordDate.trim();
		tmporddate = tmporddate.substring(0, 10);
		try {
			con = DatabaseUtil.getConnection();
			boolean newrecord = true;

			// Style 101 converts both dates to mm/dd/yyyy text, so only the day is compared and
			// the time of day is ignored. If several rows match, the last one read sets mskhId.
			String checkRecQry = "select mskh_Id from med_steward_kot_hdr";
			checkRecQry += " where convert(varchar(10),mskh_date,101)=convert(varchar(10),cast(? as datetime),101) and";
			checkRecQry += " mskh_stew_id=" + ordStewardId;
			// The base is int arithmetic. For example, steward 7 gives 700000, and the result fits
			// in an int only for steward ids up to 21474.
			checkRecQry += " and mskh_kot_end_no>" + ordStewardId * 100000;
			PreparedStatement chkStmt = con.prepareStatement(checkRecQry);
			chkStmt.setString(1, tmporddate);
			ResultSet rsChkRec = chkStmt.executeQuery();

			while (rsChkRec.next()) {
				mskhId = rsChkRec.getLong("mskh_Id");
				newrecord = false;
			}
			rsChkRec.close();

			// A steward's first ticket of the day is base + 1. For example, steward 7 starts at
			// 700001.
			if (newrecord) {
				maxkotno = ordStewardId * 100000;
				maxkotno += 1;
			} else {
				// For an existing header, each matching row replaces maxkotno with its end number
				// + 1, so an end of 700004 yields 700005. If no row has a start above the base,
				// maxkotno stays 0 and is returned as 0.
				String MaxkotNoQry = "select mskh_kot_end_no from med_steward_kot_hdr";
				MaxkotNoQry += " where convert(varchar(10),mskh_date,101)=convert(varchar(10),cast(? as datetime),101) and";
				MaxkotNoQry += " mskh_stew_id=" + ordStewardId;
				MaxkotNoQry += " and mskh_kot_start_no>" + ordStewardId
						* 100000;
				PreparedStatement maxStmt = con.prepareStatement(MaxkotNoQry);
				maxStmt.setString(1, tmporddate);
				ResultSet rsMaxKotId = maxStmt.executeQuery();
				while (rsMaxKotId.next()) {
					maxkotno = rsMaxKotId.getInt("mskh_kot_end_no");
					// A stored end number of 0 restarts the count at base + 1.
					if (maxkotno == 0) {
						maxkotno = ordStewardId * 100000;
					}
					maxkotno += 1;
				}
				rsMaxKotId.close();
			}

			// A new header id is max(mskh_Id) + 1. On an empty table, max returns NULL, getLong
			// reads it as 0, and the first id is 1.
			if (newrecord) {
				String maxIdQry = "select max(mskh_Id) as maxid from med_steward_kot_hdr";
				ResultSet rsMaxId = DatabaseUtil.getResultSet(con, maxIdQry);
				while (rsMaxId.next()) {
					mskhId = rsMaxId.getLong("maxid");
				}
				rsMaxId.close();

				mskhId += 1;

				String insertFld = "insert into med_steward_kot_hdr (";
				insertFld += "[mskh_id]";
				insertFld += ",[mskh_date]";
				insertFld += ",[mskh_stew_id]";
				insertFld += ",[mskh_kot_start_no]";
				insertFld += ",[mskh_kot_end_no]";
				insertFld += ",[ts]";
				insertFld += ",[mskh_entry_mode]";
				insertFld += ") values(";

				// A new header starts and ends at the number just issued. Its ts comes from the
				// database server's getdate(), and its entry mode is 0.
				String insertVlue = String.valueOf(mskhId);
				insertVlue += ",?";
				insertVlue += "," + ordStewardId;
				insertVlue += "," + maxkotno;
				insertVlue += "," + maxkotno;
				insertVlue += ",getdate()";
				insertVlue += ",0)";

				PreparedStatement insStmt = con.prepareStatement(insertFld + insertVlue);
				insStmt.setString(1, tmporddate);
				insStmt.executeUpdate();
			} else {
				// An existing header has its end number moved forward to the number just issued.
				// The next call reads this value and adds 1.
				String updateValue = "update med_steward_kot_hdr";
				updateValue += " set [mskh_kot_end_no]= " + maxkotno;
				updateValue += " where Mskh_Id=" + mskhId;
				updateValue += " and mskh_stew_id=" + ordStewardId;
				DatabaseUtil.executeQuery(con, updateValue);
			}

			// Every issued number also gets a detail row that links the header id to the bill,
			// waiter, and outlet.
			String mskdFieldName = "insert into med_steward_kot_dtl(";
			mskdFieldName += "mskd_id,";
			mskdFieldName += "mskd_date,";
			mskdFieldName += "mskd_stew_id,";
			mskdFieldName += "mskd_kot_no,";
			mskdFieldName += "mskd_bill_no,";
			mskdFieldName += "ts,";
			mskdFieldName += "mskd_waiter_no,";
			mskdFieldName += "retail_outlet_id";
			mskdFieldName += ")values(";

			String mskdFieldVal = mskhId + ",";
			mskdFieldVal += "?,";
			mskdFieldVal += ordStewardId + ",";
			mskdFieldVal += maxkotno + ",";
			mskdFieldVal += ordBillno + ",";
			mskdFieldVal += "?,";
			mskdFieldVal += ordWaiterId + ",";
			mskdFieldVal += ordRetailOutletId;
			mskdFieldVal += ")";
			// Two parameters are bound: the cut date for mskd_date and the untrimmed ordDate for
			// ts.
			DatabaseUtil.executeQuery(mskdFieldName + mskdFieldVal, new String[]{tmporddate, ordDate});

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns 0, which insertRUpdateOrder treats as "no number".
			maxkotno = 0;
			return maxkotno;
		} finally {
			DatabaseUtil.closeConnection(con);
		}
		return maxkotno;
	}

	/**
	 * Fills the given map with today's ticket headers for one steward, keyed by ticket number as
	 * text and added newest first. contentType 2 keeps only unbilled tickets (bill no 0), 3 keeps
	 * only billed ones (bill no > 0), and any other value applies no bill filter. On error, the
	 * map is returned with whatever was added so far.
	 */
	public static LinkedHashMap<String, OrderStatusList> loadOrderStatusStewardTableListMap(
			LinkedHashMap<String, OrderStatusList> order, int stewardid,
			int contentType) {

		Connection con = null;
		ResultSet rshdr = null;
		try {
			con = DatabaseUtil.getConnection();
			String orderHdrQry = "select b.mdb_name,c.mtm_table_name,d.rem_emp_userid,";
			orderHdrQry += " a.mkh_table_no,a.mkh_guest,a.mkh_stew_id,a.mkh_kot_no,a.mkh_kitchen_note,a.mkh_waiter_no,convert(varchar(10),a.mkh_date,103) as kotdate , ";
			orderHdrQry += " a.mkh_bill_no as billno";
			orderHdrQry += " from med_kot_hdr a";
			// The inner joins drop any ticket whose steward or table has no matching master row.
			// The left join keeps tickets with no matching employee, in which case the waiter name
			// is null.
			orderHdrQry += " inner join med_deliv_boy b on b.mdb_code=a.mkh_stew_id";
			orderHdrQry += " inner join med_table_mast c on c.mtm_table_id=a.mkh_table_no";
			orderHdrQry += " left join rsm_employee_master d on d.rem_emp_id=a.mkh_waiter_no";
			// The ticket date is compared with the database server's current day, not a date
			// supplied by the caller.
			orderHdrQry += " where 1=1 and convert(varchar(10),a.mkh_date,101)=convert(varchar(10),getdate(),101)";

			orderHdrQry += " and a.mkh_stew_id=" + stewardid;
			if (contentType == 2) {
				orderHdrQry += " and a.mkh_bill_no=0";
			} else if (contentType == 3) {
				orderHdrQry += " and a.mkh_bill_no>0";
			}
			orderHdrQry += " order by mkh_kot_no desc";
			rshdr = DatabaseUtil.getResultSet(con, orderHdrQry);
			while (rshdr.next()) {
				OrderStatusList orddhr = new OrderStatusList();
				orddhr.setKitchenNote(rshdr.getString("mkh_kitchen_note"));
				orddhr.setStewardId(rshdr.getInt("mkh_stew_id"));
				orddhr.setStewardName(rshdr.getString("mdb_name"));
				orddhr.setTableId(rshdr.getInt("mkh_table_no"));
				orddhr.setTableName(rshdr.getString("mtm_table_name"));
				orddhr.setWaiterId(rshdr.getInt("mkh_waiter_no"));
				orddhr.setWaiterName(rshdr.getString("rem_emp_userid"));
				orddhr.setGuest(rshdr.getInt("mkh_guest"));
				orddhr.setKotNo(rshdr.getInt("mkh_kot_no"));
				orddhr.setKotDate(rshdr.getString("kotdate"));
				orddhr.setbillnumber(rshdr.getInt("billno"));
				orddhr.setDummy("0");
				// An existing key is overwritten, and because this is a LinkedHashMap the entry
				// keeps its original position.
				order.put(String.valueOf(orddhr.getKotNo()), orddhr);
			}

			// The size check also counts entries the caller put in before this call, so setDummy
			// can run even when the query returned no rows.
			if (order.size() > 0) {
				CommonFunction comfun = new CommonFunction();
				OrderStatusList dum = new OrderStatusList();
				comfun.setDummy(order, dum);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return order;
		} finally {
			DatabaseUtil.closeConnection(con);
		}
		return order;
	}

	/**
	 * Fills the map with the top-level items (parent code 0) of one ticket from today, keyed by
	 * serial number. Each item carries its own list of modifier rows.
	 */
	public static LinkedHashMap<String, OrderStatusProductList> loadOrderStatusTableItemListMap(
			LinkedHashMap<String, OrderStatusProductList> order, long kotid) {

		Connection con = null;
		ResultSet rsdtl = null;
		ResultSet rsdtlopt = null;
		try {
			con = DatabaseUtil.getConnection();
			String orderItmQry = "select a.mkd_sno as itemslno,";
			orderItmQry += " b.mih_item_name as itemname,";
			// The flag is Y when the left join finds any detail row whose parent code equals this
			// item's code. That join is not limited to this ticket or to today.
			orderItmQry += " case when c.mkd_modifier_parent_code>0 then  'Y' else 'N' end itemoptional,";
			orderItmQry += " a.mkd_item_code as itemcode,";
			orderItmQry += " a.mkd_qty as itemqty,";
			orderItmQry += " a.mkd_item_remarks as itemremarks";
			orderItmQry += " from med_kot_dtl a";
			orderItmQry += " inner join med_item_hdr b on b.mih_item_code=a.mkd_item_code";
			orderItmQry += " left join med_kot_dtl c on c.mkd_modifier_parent_code =a.mkd_item_code";
			orderItmQry += " where 1=1 and convert(varchar(10),a.mkd_date,101)=convert(varchar(10),getdate(),101)";
			orderItmQry += " and a.mkd_modifier_parent_code=0";
			orderItmQry += " and a.mkd_kot_no=" + kotid;
			// The group by collapses the duplicate rows that the self join produces when an item
			// has several modifiers, so each item appears once.
			orderItmQry += " group by a.mkd_sno,b.mih_item_name,";
			orderItmQry += " c.mkd_modifier_parent_code,a.mkd_item_code,a.mkd_qty,a.mkd_item_remarks";
			rsdtl = DatabaseUtil.getResultSet(con, orderItmQry);
			while (rsdtl.next()) {
				OrderStatusProductList ospset = new OrderStatusProductList();
				ospset.setItemSlNo(rsdtl.getInt("itemslno"));
				ospset.setItemName(rsdtl.getString("itemname"));
				ospset.setItemCode(rsdtl.getInt("itemcode"));
				ospset.setItemQty(rsdtl.getInt("itemqty"));
				ospset.setItemRemarks(rsdtl.getString("itemremarks"));
				ospset.setItemOptional(rsdtl.getString("itemoptional"));

				// A second query runs once per item and fetches that item's modifier rows from the
				// same ticket for today.
				String orderItmOptQry = "select a.mkd_sno as itemslno,";
				orderItmOptQry += "a.mkd_modifier_desc as itemname,";
				orderItmOptQry += "a.mkd_item_code as itemcode,";
				orderItmOptQry += "a.mkd_qty as itemqty,";
				orderItmOptQry += "a.mkd_item_remarks as itemremarks";
				orderItmOptQry += " from med_kot_dtl a";
				orderItmOptQry += " inner join med_item_hdr b on b.mih_item_code=a.mkd_item_code";
				orderItmOptQry += " where 1=1 and convert(varchar(10),a.mkd_date,101)=convert(varchar(10),getdate(),101)";
				orderItmOptQry += " and a.mkd_modifier_parent_code="
						+ ospset.getItemCode();
				orderItmOptQry += " and a.mkd_kot_no=" + kotid;
				rsdtlopt = DatabaseUtil.getResultSet(con, orderItmOptQry);
				List<OrderStatusProductOptionalList> osproductoptlist = new ArrayList<OrderStatusProductOptionalList>();
				while (rsdtlopt.next()) {
					OrderStatusProductOptionalList ospoptset = new OrderStatusProductOptionalList();
					ospoptset.setItemSlNo(rsdtlopt.getInt("itemslno"));
					ospoptset.setItemName(rsdtlopt.getString("itemname"));
					ospoptset.setItemCode(rsdtlopt.getInt("itemcode"));
					ospoptset.setItemQty(rsdtlopt.getInt("itemqty"));
					ospoptset.setItemRemarks(rsdtlopt.getString("itemremarks"));
					osproductoptlist.add(ospoptset);
				}
				// The "-999" marker is added only when modifiers exist, so any non-empty list ends
				// with it and an item without modifiers keeps an empty list.
				if (osproductoptlist.size() > 0) {
					OrderStatusProductOptionalList dum = new OrderStatusProductOptionalList();
					dum.setDummy("-999");
					osproductoptlist.add(dum);
				}
				ospset.setOrderStatusProductOptionalList(osproductoptlist);
				// Two rows with the same serial number share a key, and the later row replaces the
				// earlier one.
				order.put(String.valueOf(ospset.getItemSlNo()), ospset);
			}

			if (order.size() > 0) {
				CommonFunction comfun = new CommonFunction();
				OrderStatusProductList dum = new OrderStatusProductList();
				comfun.setDummy(order, dum);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return order;
		} finally {
			DatabaseUtil.closeConnection(con);
		}
		return order;
	}

	/**
	 * Collects today's open tickets for one table, guest group, steward, and waiter: bill no 0 and
	 * status other than 'C', in ticket then serial order. There is no parent-code filter, so
	 * modifier rows also come back as items of their own as well as being nested under their
	 * parent.
	 */
	public static LinkedHashMap<String, OrderStatusProductList> loadgetAllKotForTable(
			LinkedHashMap<String, OrderStatusProductList> order, int tableno,int guestgroupno,int stewardid,int waiterid) {

		Connection con = null;
		ResultSet rsdtl = null;
		ResultSet rsdtlopt = null;
		try {
			con = DatabaseUtil.getConnection();
			String orderItmQry = "select b.mkd_sno as itemslno, mkh_date, mkh_kot_no, mkd_item_code as itemcode, mih_item_name as itemname, ";
			// Remarks are always blank and the optional flag is always N, because the query
			// returns them as constants.
			orderItmQry += " mkd_qty as itemqty , '' as itemremarks, 'N' as itemoptional";
			orderItmQry += " from med_kot_hdr a,med_kot_dtl b, med_item_hdr c";
			orderItmQry += " where a.mkh_kot_no =b.mkd_kot_no ";
			orderItmQry += " and convert(varchar(10),a.mkh_date,101)=convert(varchar(10),getdate(),101)";
			orderItmQry += " and b.mkd_item_code = c.mih_item_code";
			orderItmQry += " and convert(varchar(10),b.mkd_date,101)=convert(varchar(10),getdate(),101)";
			orderItmQry += " and mkh_table_no= "+tableno+" and mkh_bill_no=0 and mkh_status <> 'C'";
			orderItmQry += " and mkh_guest_group="+guestgroupno+" and mkh_stew_id="+stewardid+" and mkh_waiter_no="+waiterid+" order by mkh_kot_no,itemslno";
			// Writes the full query text to standard output on every call.
			System.out.println("query :"+orderItmQry);
			
			rsdtl = DatabaseUtil.getResultSet(con, orderItmQry);
			while (rsdtl.next()) {
				OrderStatusProductList ospset = new OrderStatusProductList();
				ospset.setItemSlNo(rsdtl.getInt("itemslno"));
				ospset.setItemName(rsdtl.getString("itemname"));
				ospset.setItemCode(rsdtl.getInt("itemcode"));
				ospset.setItemQty(rsdtl.getInt("itemqty"));
				ospset.setItemRemarks(rsdtl.getString("itemremarks"));
				ospset.setItemOptional(rsdtl.getString("itemoptional"));
				
				// Each row's own ticket number is used for its modifier lookup and for its map
				// key.
				long mkotid = rsdtl.getInt("mkh_kot_no");

				String orderItmOptQry = "select a.mkd_sno as itemslno,";
				orderItmOptQry += "a.mkd_modifier_desc as itemname,";
				orderItmOptQry += "a.mkd_item_code as itemcode,";
				orderItmOptQry += "a.mkd_qty as itemqty,";
				orderItmOptQry += "a.mkd_item_remarks as itemremarks";
				orderItmOptQry += " from med_kot_dtl a";
				orderItmOptQry += " inner join med_item_hdr b on b.mih_item_code=a.mkd_item_code";
				orderItmOptQry += " where 1=1 and convert(varchar(10),a.mkd_date,101)=convert(varchar(10),getdate(),101)";
				orderItmOptQry += " and a.mkd_modifier_parent_code="
						+ ospset.getItemCode();
				orderItmOptQry += " and a.mkd_kot_no=" + mkotid;
				System.out.println("Inner query :"+orderItmOptQry);
				rsdtlopt = DatabaseUtil.getResultSet(con, orderItmOptQry);
				List<OrderStatusProductOptionalList> osproductoptlist = new ArrayList<OrderStatusProductOptionalList>();
				while (rsdtlopt.next()) {
					OrderStatusProductOptionalList ospoptset = new OrderStatusProductOptionalList();
					ospoptset.setItemSlNo(rsdtlopt.getInt("itemslno"));
					ospoptset.setItemName(rsdtlopt.getString("itemname"));
					ospoptset.setItemCode(rsdtlopt.getInt("itemcode"));
					ospoptset.setItemQty(rsdtlopt.getInt("itemqty"));
					ospoptset.setItemRemarks(rsdtlopt.getString("itemremarks"));
					osproductoptlist.add(ospoptset);
				}
				if (osproductoptlist.size() > 0) {
					OrderStatusProductOptionalList dum = new OrderStatusProductOptionalList();
					dum.setDummy("-999");
					osproductoptlist.add(dum);
				}
				ospset.setOrderStatusProductOptionalList(osproductoptlist);
				// The key combines ticket and serial number. For example, ticket 700005 with
				// serial 2 gives "700005-2", which keeps equal serial numbers from different
				// tickets apart.
				order.put(mkotid + "-" + ospset.getItemSlNo(), ospset);
			}

			// As in the other loaders, setDummy receives the whole map whenever it holds any
			// entry, including entries added before this call.
			if (order.size() > 0) {
				CommonFunction comfun = new CommonFunction();
				OrderStatusProductList dum = new OrderStatusProductList();
				comfun.setDummy(order, dum);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return order;
		} finally {
			DatabaseUtil.closeConnection(con);
		}
		return order;
	}
}
