/*
 * Applies catalog HSN and GST values to local items by calling the mapping_update_item procedure
 * once per mapped item. After each call it marks that item's mappings as synced, so CatalogDao
 * stops returning them. The PostReq flags choose which values are passed; unselected ones go as
 * null for HSN and 999 for the rate.
 */
package com.rennero.catalogmapping.dao;

import com.rennero.catalogmapping.dto.PostReq;
import com.rennero.catalogmapping.model.MappedItem;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalMasterDao {

    private static Logger logger = Logger.getLogger(LocalMasterDao.class.getName());

    public static LocalMasterDao INSTANCE = new LocalMasterDao();

    /**
     * Items are updated and flagged one at a time, so an exception part way stops the loop with
     * earlier items already flagged. The connection is closed on exit, so the caller cannot reuse
     * it afterwards.
     */
    public void updateItems(Connection connection, List<MappedItem> mappedItems, PostReq req) throws Exception {
        CallableStatement statement = null;
        try {
            for (MappedItem mappedItem : mappedItems) {
                logger.log(Level.INFO, "Updating Item for GST : " + mappedItem.getItemCode());
                String query = "call mapping_update_item(?,?,?)";
                statement = connection.prepareCall(query);
                statement.setString(1, mappedItem.getItemCode());
                // HSN is passed only when updateHsn is exactly "1"; any other value, including
                // null, sends SQL NULL.
                statement.setString(2, (req.getUpdateHsn() != null && req.getUpdateHsn().equals("1") ? mappedItem.getHsnCode() : null));
                // The rate is sent only when updateGst is "1", otherwise 999; with updateGst "1"
                // and a rate of 18.0 the procedure gets 18.0.
                statement.setDouble(3, (req.getUpdateGst() != null && req.getUpdateGst().equals("1") ? mappedItem.getGstTaxRate() : 999D));
                statement.execute();
                statement.close();
                // The flag is set by item code, so every mapping row sharing that LOCAL_ITEM_CODE
                // is marked.
                PreparedStatement syncStatement = connection.prepareStatement("update catalog_local_item_map set SYNCED_WITH_LOCAL = 1 where LOCAL_ITEM_CODE = ?");
                try {
                    syncStatement.setString(1, mappedItem.getItemCode());
                    syncStatement.executeUpdate();
                } finally {
                    syncStatement.close();
                }
                // Logs the full list size on each pass, not a running count.
                logger.log(Level.INFO, "Updated items : " + mappedItems.size());
            }
        } finally {
            // Closes the callable statement if the loop threw before its own close; a close
            // failure is only logged so the connection still gets closed.
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "Cannot close sp statement : " + ex);
                }
            }
            DatabaseUtil.closeConnection(connection);
        }
    }

}
