/*
 * Reads catalog mappings not yet pushed to the local item master, joining each local item code to
 * the HSN code and GST rate of its catalog item.
 */
package com.rennero.catalogmapping.dao;

import com.rennero.catalogmapping.model.MappedItem;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class CatalogDao {

    public static CatalogDao INSTANCE = new CatalogDao();

    /**
     * Returns one MappedItem per row with SYNCED_WITH_LOCAL = 0, or an empty list when the result
     * set is null; rows keep coming back until LocalMasterDao sets the flag to 1.
     */
    public List<MappedItem> getMappedItems(Connection connection) throws Exception {
        String query = "select c.LOCAL_ITEM_CODE as LOCAL_ITEM_CODE, m.CIM_HSN_CODE as CIM_HSN_CODE, m.CIM_GST_TAX_RATE as CIM_GST_TAX_RATE from catalog_local_item_map c inner join catalog_item_mast m on m.CIM_ITEM_CODE = c.CAT_ITEM_CODE where c.SYNCED_WITH_LOCAL = 0";
        ResultSet rs = DatabaseUtil.getResultSet(connection, query);
        List<MappedItem> mappedItems = new ArrayList<MappedItem>();
        if (rs == null) {
            return mappedItems;
        }
        while (rs.next()) {
            MappedItem mappedItem = new MappedItem();
            mappedItem.setItemCode(rs.getString("LOCAL_ITEM_CODE"));
            mappedItem.setHsnCode(rs.getString("CIM_HSN_CODE"));
            // getDouble yields 0.0 for a SQL NULL rate, so a missing rate reaches the update as 0
            // rather than null.
            mappedItem.setGstTaxRate(rs.getDouble("CIM_GST_TAX_RATE"));
            mappedItems.add(mappedItem);
        }
        return mappedItems;
    }

}
