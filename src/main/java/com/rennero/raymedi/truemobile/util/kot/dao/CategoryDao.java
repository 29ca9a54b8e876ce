/*
 * Loads sales categories from the database into a caller-supplied ordered map keyed by category
 * code. It then passes the filled map to CommonFunction.setDummy along with an empty CategoryList.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.kot.model.CategoryList;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

public class CategoryDao {

	public static LinkedHashMap<String, CategoryList> loadCategoryMap(LinkedHashMap<String, CategoryList> store) {
	   	Connection con=null;
		ResultSet rs=null;
		try{
			con=DatabaseUtil.getConnection();
			// Lists only categories with at least one item that is allowed for sale (a null flag
			// counts as 'Y'), whose trade flag is not 'N', whose prepared type is not D, O or I,
			// and whose product type is 1 or 12. Grouping removes the duplicates produced by the
			// join.
			String catQry="select a.mcd_cat_name,a.mcd_cat_code,a.mcd_category_order as orderrow from med_category_dtl a";
			catQry=catQry+" inner join med_item_hdr b on b.mih_category_1=a.mcd_cat_code";
			catQry=catQry+" where isnull(b.mih_allow_sales,'Y')='Y' and b.mih_trade_conf<>'N' and";
			catQry=catQry+" b.mih_prepared not in ('D','O','I') and";
			catQry=catQry+" b.mih_prodtype in(1,12)";
			catQry=catQry+" group by  a.mcd_cat_name,a.mcd_cat_code,a.mcd_category_order";
			catQry=catQry+" order by orderrow";
			rs=DatabaseUtil.getResultSet(con, catQry);
			// Map order follows orderrow because LinkedHashMap keeps insertion order. A repeated
			// code replaces the value but keeps its first position.
			while(rs.next()){
				CategoryList cat = new CategoryList();
				cat.setCategoryCode(rs.getInt("mcd_cat_code"));
				cat.setCategoryName(rs.getString("mcd_cat_name"));
				store.put(String.valueOf(cat.getCategoryCode()), cat);
			}
			
			// This step is skipped when the query returned no rows.
			if(store.size()>0){
				CommonFunction comfun=new CommonFunction();
				CategoryList dum = new CategoryList();
				comfun.setDummy(store, dum);
			}
		}catch (Exception e){
       		e.printStackTrace();
       		// On any error the map is returned holding whatever rows were added before the
       		// failure.
       		return store;
       	}finally{
       		DatabaseUtil.closeConnection(con);
       	}
		return store;
	}
}
