/*
 * Runs one item sync pass on a connection supplied by the caller: it reads the unsynced mappings,
 * pushes them to the local master, and returns how many were found.
 */
package com.rennero.catalogmapping.service;

import com.rennero.catalogmapping.dao.CatalogDao;
import com.rennero.catalogmapping.dao.LocalMasterDao;
import com.rennero.catalogmapping.dto.PostReq;
import com.rennero.catalogmapping.model.MappedItem;

import java.sql.Connection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ItemService {

    private static Logger logger = Logger.getLogger(ItemService.class.getName());
    public static ItemService INSTANCE = new ItemService();

    private ItemService() {
    }

    /**
     * The count is the size of the list read before the update; because any failure is logged and
     * rethrown, a returned count means every item was processed. The DAO closes the connection
     * before this returns.
     */
    public int updateItems(Connection connection, PostReq req) throws Exception {
        try {
            List<MappedItem> mappedItems = CatalogDao.INSTANCE.getMappedItems(connection);
            logger.log(Level.INFO, "Mapped Items Found : " + mappedItems.size());
            LocalMasterDao.INSTANCE.updateItems(connection, mappedItems, req);
            return mappedItems.size();
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Catalog Service Failed : " + ex);
            throw ex;
        }
    }

}
