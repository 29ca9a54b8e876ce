// Stand-in for the stored procedures of the SQL Server database, as H2 Java aliases (db/schema.sql creates them).
package stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public class Procedures {

    /** mapping_update_item: the local item takes the catalog's HSN code unless it is null and, unless gst is 999, its GST rate */
    public static void mappingUpdateItem(Connection con, String itemCode, String hsn, double gst) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("UPDATE med_item_hdr SET mih_hsn_code = COALESCE(?, mih_hsn_code)"
                + (gst == 999 ? "" : ", mih_gst_rate = " + gst) + " WHERE mih_item_code = ?")) {
            ps.setString(1, hsn);
            ps.setString(2, itemCode);
            ps.executeUpdate();
        }
    }

    /**
     * SB_CATALOG_PRODUCT(version, OUT status): the catalog items not mapped yet become local items, mapped to the
     * catalog and not yet synced (the item update brings their HSN and GST); status "0" when done. H2 takes the OUT
     * value from column 2.
     */
    public static ResultSet sbCatalogProduct(Connection con, String version, String status) throws SQLException {
        try (Statement stmt = con.createStatement()) {
            stmt.executeUpdate("INSERT INTO catalog_local_item_map (LOCAL_ITEM_CODE, CAT_ITEM_CODE, SYNCED_WITH_LOCAL)"
                    + " SELECT (SELECT COALESCE(MAX(mih_item_code), 0) FROM med_item_hdr) + ROW_NUMBER() OVER (ORDER BY c.CIM_ITEM_CODE),"
                    + " c.CIM_ITEM_CODE, 0 FROM catalog_item_mast c"
                    + " WHERE NOT EXISTS (SELECT 1 FROM catalog_local_item_map m WHERE m.CAT_ITEM_CODE = c.CIM_ITEM_CODE)");
            stmt.executeUpdate("INSERT INTO med_item_hdr (mih_item_code, mih_item_name, mih_allow_sales)"
                    + " SELECT m.LOCAL_ITEM_CODE, c.CIM_ITEM_NAME, 'Y' FROM catalog_local_item_map m"
                    + " JOIN catalog_item_mast c ON c.CIM_ITEM_CODE = m.CAT_ITEM_CODE"
                    + " WHERE NOT EXISTS (SELECT 1 FROM med_item_hdr h WHERE h.mih_item_code = m.LOCAL_ITEM_CODE)");
        }
        SimpleResultSet result = new SimpleResultSet();
        result.addColumn("VERSION", Types.VARCHAR, 20, 0);
        result.addColumn("STATUS", Types.VARCHAR, 10, 0);
        result.addRow(version, "0");
        return result;
    }
}
