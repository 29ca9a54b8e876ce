/*
 * Fills the caller's map with active stewards read from the delivery-person table, keyed by
 * steward code as text, then hands the map to CommonFunction.setDummy.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.kot.model.StewardList;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

public class StewardDao {

   public static LinkedHashMap<String, StewardList> loadStewardMap(LinkedHashMap<String, StewardList> store) {
        Connection con = null;
        ResultSet rs = null;

        try {
            con = DatabaseUtil.getConnection();

            // Only rows with status 'A' are read, and no order by is given, so map order follows
            // the database's row order.
            String stewardQry = "select mdb_name,mdb_code from med_deliv_boy where mdb_status='A' ";
            rs = DatabaseUtil.getResultSet(con, stewardQry);
            
            while (rs.next()) {
                StewardList stw = new StewardList();
                stw.setStewardCode(rs.getInt("mdb_code"));
                stw.setStewardName(rs.getString("mdb_name"));

                store.put(String.valueOf(stw.getStewardCode()), stw);
            }
   
             // setDummy runs whenever the map is non-empty, which includes entries it already held
             // before this call.
             if(store.size() > 0){
                  CommonFunction comfun = new CommonFunction();
                  StewardList dum = new StewardList();
                  comfun.setDummy(store, dum);

             }
                
        } catch (Exception e) {
             // Failures are printed and rethrown unchecked; the finally block closes the
             // connection either way.
             e.printStackTrace();
             throw new RuntimeException(e);
        } finally {
            DatabaseUtil.closeConnection(con);
        }
        return store;
    }
  
}
