/*
 * Loads sellable menu items from the database into a caller-supplied map keyed by item code. Each
 * item gets pricing and, unless a simple list is requested, its option groups, preparation
 * instructions and optional add-ons. One connection per call is shared by a header query that
 * picks the items, then a rate query per item and, per option group, an instruction query and an
 * option query. Lists that receive entries get a trailing marker element whose dummy value is
 * "-999". Every exception is logged and rethrown as RuntimeException, and the finally block closes
 * the connection and result sets.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.kot.model.ProductInstOptHdrNameList;
import com.rennero.raymedi.truemobile.util.kot.model.ProductInstructionList;
import com.rennero.raymedi.truemobile.util.kot.model.ProductList;
import com.rennero.raymedi.truemobile.util.kot.model.ProductOptionalList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds only static members; the private constructor below stops instances from being made.
 */
public final class ProductDao{
    private ProductDao(){}
    /**
     * Shared logger for every failure path in this class, all logged at INFO level whether the
     * failure is rethrown or only logged.
     */
    private final static Logger logger = Logger.getLogger("ProductDao.class");
    /**
     * This Will Load the matching products into the store, keyed by product code
     *
     * @param store
     * @return LinkedHashMap<String, ProductList>
     */
    public static LinkedHashMap<String, ProductList> loadProductMap(LinkedHashMap<String, ProductList> store,int catcode,int prodcode,String prodcollcode,boolean simplelist,String prodfilter) {
        // The connection and every result set are declared before the try so the finally block can
        // close whichever were opened. The store passed in is filled in place and returned,
        // keeping its existing entries except those replaced by a matching product code.
        Connection con = null;
        ResultSet rs = null;
        ResultSet rsRate = null;
        //For Sending Optional Name
        ResultSet rsOptName= null;
        //For Sending Optional Items
        ResultSet rsOptionalQry= null;
        //For Sending Instructions
        ResultSet rsInstructionQry= null;
      
        try {
            con = DatabaseUtil.getConnection();

            // Stays empty unless a comma-separated code list is given, so the bind loop below runs
            // zero times for the other filters.
            String[] prodcodes = {};
            // The header query returns one row per distinct combination of item fields and
            // optional-dummy code. optconfig is 'Y' when the left join finds an
            // item-versus-optional-header row for the item, and the two isnull calls give 'Not
            // Available' for missing descriptions.
            String prodHdrQry = "select a.mih_item_code,a.mih_item_name,a.mih_prodtype,a.mih_category_1,";
                   prodHdrQry = prodHdrQry + " a.mih_item_name_short,case when b.mioh_item_code >0 then 'Y' else 'N' end as optconfig,";
                   prodHdrQry = prodHdrQry + " c.mod_item_code as optdummyprodid,mih_veg as itemtype,isnull(Mih_extra_desc,'Not Available') as itempre, isnull(mih_dish_prep,'Not Available') as dishprep";
                   prodHdrQry = prodHdrQry + " from med_item_hdr a";
                   prodHdrQry = prodHdrQry + " left join Med_Item_vs_Optional_Hdr b on b.mioh_item_code=a.mih_item_code";
                   prodHdrQry = prodHdrQry + " left join med_optional_dtl c on c.mod_optional_hdr_id=b.mioh_optional_hdr_id";

                   // Excludes the placeholder item by name and keeps only items allowed for sales
                   // whose trade flag is not 'N'; the 1=1 lets every later filter start with
                   // 'and'.
                   prodHdrQry = prodHdrQry + " where 1=1 and mih_item_name<>'ZZ_Optional_Item_ZZ'";
                   prodHdrQry = prodHdrQry + " and mih_allow_sales='Y' and mih_trade_conf <> 'N' ";
            // A category code of zero or less means no category filter; it combines with whichever
            // item filter below applies.
            if (catcode>0)
                   prodHdrQry = prodHdrQry + "  and a.mih_category_1="+catcode;

            // Only one item filter is used, in this order of precedence: a positive single code,
            // then a non-empty code list, then the free filter text; null or empty strings skip
            // their branch.
            if (prodcode>0)
                   prodHdrQry = prodHdrQry + "  and a.mih_item_code="+prodcode;
            else if ((!"".equals(prodcollcode)) && (prodcollcode!=null)) {
                   // Each comma-separated run of characters becomes one placeholder: for "12,
                   // 15,20" the split gives three parts, the clause becomes "in (?,?,?)", and the
                   // parts are bound trimmed as "12", "15" and "20".
                   prodcodes = prodcollcode.split(",");
                   prodHdrQry = prodHdrQry + "  and a.mih_item_code in ("+prodcollcode.replaceAll("[^,]+", "?")+")";
            }
            else if ((!"".equals(prodfilter)) && (prodfilter!=null)) {
                   // The filter text is appended as written once its commas become spaces, so it
                   // must itself start with a connective such as 'and'.
                   prodfilter = prodfilter.replace(",", " ");
                   prodHdrQry = prodHdrQry + " " +prodfilter;
            }

            // The group by lists every selected column, so an item with several optional detail
            // codes still yields one row per code. Each such row repeats the sub-queries below,
            // and its put replaces the earlier entry for that code.
            prodHdrQry = prodHdrQry + " group by a.mih_item_code,a.mih_item_name,a.mih_prodtype,a.mih_category_1,a.mih_item_name_short,b.mioh_item_code,c.mod_item_code,mih_veg,Mih_extra_desc,mih_dish_prep";
            prodHdrQry = prodHdrQry + " order by a.mih_item_name";

            PreparedStatement prodStmt = con.prepareStatement(prodHdrQry);
            // JDBC parameters are 1-based, so part i binds to position i + 1.
            for (int i = 0; i < prodcodes.length; i++)
                prodStmt.setString(i + 1, prodcodes[i].trim());
            rs = prodStmt.executeQuery();

            while (rs.next()) {
                ProductList prod = new ProductList();
                prod.setProdCode(rs.getInt("mih_item_code"));
                prod.setProdName(rs.getString("mih_item_name"));
                prod.setProdShortName(rs.getString("mih_item_name_short"));
                prod.setProdOptConfig(rs.getString("OptConfig"));
                prod.setProdCategoryCode(rs.getInt("mih_category_1"));
                prod.setProdOptConfigDummyCode(rs.getInt("optdummyprodid"));
                prod.setProdItemType(rs.getInt("itemtype"));
                prod.setProdItemPre(rs.getString("itempre"));
                prod.setProdDishPrep(rs.getString("dishprep"));

                // Takes only the item-detail row with the lowest row id, so the loop below runs at
                // most once.
                String prodRateQry = "select top 1 mid_max_rate,mid_mrp,mid_compid,mid_diviid,";
                       prodRateQry = prodRateQry + " mid_locaid,retail_outlet_id from med_item_dtl";
                       prodRateQry = prodRateQry +" where mid_item_code="+rs.getInt("mih_item_code");
                       prodRateQry = prodRateQry + " order by mid_row_id asc";

                 rsRate = DatabaseUtil.getResultSet(con, prodRateQry);
                 boolean itemdetailfound = false;
                 while (rsRate.next()) {
                     itemdetailfound = true;
                     prod.setProdMid_Max_Rate(rsRate.getDouble("mid_max_rate"));
                     prod.setProdMid_Mrp(rsRate.getDouble("mid_mrp"));
                     prod.setProdMid_CompId(rsRate.getInt("mid_compid"));
                     prod.setProdMid_DiviId(rsRate.getInt("mid_diviid"));
                     prod.setProdMid_LocaId(rsRate.getInt("mid_locaid"));
                     prod.setProdretail_outlet_id(rsRate.getInt("retail_outlet_id"));
                 }

                 // With no detail row the item is priced at zero and gets company, division,
                 // location and outlet ids of 1.
                 if (!itemdetailfound) {
                     prod.setProdMid_Max_Rate(0);
                     prod.setProdMid_Mrp(0);
                     prod.setProdMid_CompId(1);
                     prod.setProdMid_DiviId(1);
                     prod.setProdMid_LocaId(1);
                     prod.setProdretail_outlet_id(1);                     
                 }

                 // Closed here because rsRate is reassigned for the next item; the finally block
                 // only sees the last one.
                 rsRate.close();

                 // A simple list stops after the rate fields, leaving the item's option-header
                 // list unset.
                 if (!simplelist) {

                 //Product Option Name

                 String optNameQry = "select a.mioh_optional_hdr_id as grpmohi,b.moh_optional_name as grpmon,";
                        optNameQry = optNameQry + " c.mioh_optional_mandatory as mondatory,";
                        optNameQry = optNameQry + " c.mioh_optional_exclusive as exclusive,";
                        optNameQry = optNameQry + " a.mioh_optional_hdr_id as ordbymohi";
                        optNameQry = optNameQry + " from med_item_vs_optional_hdr a";
                        optNameQry = optNameQry + " inner join med_optional_hdr b on b.moh_id=a.mioh_optional_hdr_id";
                        optNameQry = optNameQry + " inner join med_item_vs_optional_hdr c on c.mioh_optional_hdr_id=a.mioh_optional_hdr_id";
                        optNameQry = optNameQry + " inner join med_item_vs_optional_dtl d on d.miod_optional_hdr_id=a.mioh_optional_hdr_id";
                        optNameQry = optNameQry + " inner join med_item_vs_optional_inst e on e.mioh_optional_hdr_id=a.mioh_optional_hdr_id";
                        optNameQry = optNameQry + " and c.mioh_item_code="+ prod.getProdCode();
                        optNameQry = optNameQry + " where a.mioh_item_code="+prod.getProdCode();
                        optNameQry = optNameQry + " group by a.mioh_optional_hdr_id,b.moh_optional_name,";
                        optNameQry = optNameQry + " c.mioh_optional_mandatory,c.mioh_optional_exclusive";
                        optNameQry = optNameQry + " order by ordbymohi desc";

                rsOptName = DatabaseUtil.getResultSet(con, optNameQry);

                // Each row is copied into a four-string list in the order id, name, mandatory
                // flag, exclusive flag, which the loop below reads back by index.
                ArrayList<ArrayList<String>> prodOptInsGrpList = new ArrayList<ArrayList<String>>();
                while (rsOptName.next()){
                    ArrayList<String> rec = new ArrayList<String>();
                    // The column label lookup is case-insensitive, so "GrpMOHI" matches the
                    // grpmohi alias.
                    rec.add(String.valueOf(rsOptName.getInt("GrpMOHI")));
                    rec.add(rsOptName.getString("grpmon"));
                    rec.add(rsOptName.getString("mondatory"));
                    rec.add(rsOptName.getString("exclusive"));             
                    prodOptInsGrpList.add(rec);
                }


                List<ProductInstOptHdrNameList> prodInsOptList = new ArrayList<ProductInstOptHdrNameList>();

                if (prodOptInsGrpList != null) {
                    for (int x = 0; x < prodOptInsGrpList.size(); x++) {
                        
                         // toString on these entries needs a non-null name and flags; a null
                         // raises NullPointerException, which the outer catch logs and rethrows.
                         ArrayList finfo = prodOptInsGrpList.get(x);
                         String grpMOHID = finfo.get(0).toString();
                         String grpMOHName = finfo.get(1).toString();
                         String grpMOHMondatory = finfo.get(2).toString();
                         String grpMOHExclusive = finfo.get(3).toString();


                         ProductInstOptHdrNameList prodInsOptsec  = new ProductInstOptHdrNameList();
                         prodInsOptsec.setInsOptHdrId(grpMOHID);
                         prodInsOptsec.setInsOptHdrName(grpMOHName);
                         prodInsOptsec.setInsOptHdrMondatory(grpMOHMondatory);
                         prodInsOptsec.setInsOptHdrExclusive(grpMOHExclusive);
                         // Real groups carry dummy "0", while the closing marker added after the
                         // loop carries "-999".
                         prodInsOptsec.setDummy("0");

                         prodInsOptList.add(prodInsOptsec);



                 //Instruction Display list

                       String InstructionQry = "select a.mioh_item_code as miohitemcode ,b.mioh_id as miohid,c.mpi_inst_name as mpiinstname,";
                              // Fetches this group's preparation instructions for the item, joined
                              // to their names, in instruction order; grpMOHID came from an
                              // integer column, so it is inserted as a number.
                              InstructionQry = InstructionQry + " a.mioh_optional_mandatory as miohoptionalmandatory,a.mioh_optional_exclusive as miohoptionalexclusive,";
                              InstructionQry = InstructionQry + " b.mioh_instruction_order as miohinstructionorder,a.mioh_optional_hdr_id as miohoptionalhdrid,";
                              InstructionQry = InstructionQry + " d.moh_optional_name as mohoptionalname";
                              InstructionQry = InstructionQry + " from med_item_vs_optional_hdr a";
                              InstructionQry = InstructionQry + " inner join med_item_vs_optional_inst b on";
                              InstructionQry = InstructionQry + " b.mioh_item_code=a.mioh_item_code and b.mioh_optional_hdr_id=a.mioh_optional_hdr_id";
                              InstructionQry = InstructionQry + " inner join med_prep_instruction c on c.mpi_id=b.mioh_instruction_id"; 
                              InstructionQry = InstructionQry + " inner join med_optional_hdr d on d.moh_id=a.mioh_optional_hdr_id";
                              InstructionQry = InstructionQry + " where a.mioh_item_code="+prod.getProdCode();
                              InstructionQry = InstructionQry + " and a.mioh_optional_hdr_id="+grpMOHID;
                              
                              InstructionQry = InstructionQry + " group by a.mioh_item_code,b.mioh_id,";
                              InstructionQry = InstructionQry + " c.mpi_inst_name,a.mioh_optional_mandatory,";
                              InstructionQry = InstructionQry + " a.mioh_optional_exclusive,b.mioh_instruction_order,";
                              InstructionQry = InstructionQry + " a.mioh_optional_hdr_id,d.moh_optional_name";

                              InstructionQry = InstructionQry + " order by miohinstructionorder";


                        rsInstructionQry = DatabaseUtil.getResultSet(con, InstructionQry);
                        List<ProductInstructionList> prodInsList = new ArrayList<ProductInstructionList>();
                         while (rsInstructionQry.next()) {
                              ProductInstructionList prodInstruction = new ProductInstructionList();
                              prodInstruction.setInstructionMiohId(rsInstructionQry.getInt("miohid"));
                              prodInstruction.setInstructionMpiInstName(rsInstructionQry.getString("mpiinstname"));
                              prodInstruction.setInstructionMiohInstructionOrder(rsInstructionQry.getInt("miohinstructionorder"));

                              prodInsList.add(prodInstruction);

                        }
                        
                        rsInstructionQry.close();

                        // A marker with dummy "-999" is appended only when at least one
                        // instruction was found, so a group without instructions keeps an empty
                        // list.
                        if(prodInsList.size() > 0){
                               ProductInstructionList dum = new ProductInstructionList();
                               dum.setDummy("-999");
                               prodInsList.add(dum);
                        }


                        prodInsOptsec.setProdInst(prodInsList);


                //Optional Display List

                String OptionalQry = "select a.mioh_item_code as miohitemcode ,c.mod_id as modid,c.mod_prep_name as modprepname,";
                       // Fetches this group's optional items for the item, matching each
                       // item-level detail row to an optional detail of the same group, ordered by
                       // the detail order column.
                       OptionalQry = OptionalQry + " a.mioh_optional_mandatory as miohoptionalmandatory,a.mioh_optional_exclusive as miohoptionalexclusive,";
                       OptionalQry = OptionalQry + " b.miod_order as miodorder,a.mioh_optional_hdr_id as miohoptionalhdrid,";
                       OptionalQry = OptionalQry + " d.moh_optional_name as mohoptionalname";
                       OptionalQry = OptionalQry + " from med_item_vs_optional_hdr a";
                       OptionalQry = OptionalQry + " inner join med_item_vs_optional_dtl b on";
                       OptionalQry = OptionalQry + " b.miod_item_code=a.mioh_item_code and b.miod_optional_hdr_id=a.mioh_optional_hdr_id";
                       OptionalQry = OptionalQry + " inner join med_optional_dtl c on c.mod_id=b.miod_optional_dtl_id and mod_optional_hdr_id=a.mioh_optional_hdr_id";
                       OptionalQry = OptionalQry + " inner join med_optional_hdr d on d.moh_id=a.mioh_optional_hdr_id";
                       OptionalQry = OptionalQry + " where a.mioh_item_code="+prod.getProdCode();
                       OptionalQry = OptionalQry + " and a.mioh_optional_hdr_id="+grpMOHID;

                       OptionalQry = OptionalQry + " group by a.mioh_item_code,c.mod_id,";
                       OptionalQry = OptionalQry + " c.mod_prep_name,a.mioh_optional_mandatory,";
                       OptionalQry = OptionalQry + " a.mioh_optional_exclusive,b.miod_order,";
                       OptionalQry = OptionalQry + " a.mioh_optional_hdr_id,d.moh_optional_name";
                       OptionalQry = OptionalQry + " order by miodorder";


                   rsOptionalQry = DatabaseUtil.getResultSet(con, OptionalQry);
                   List<ProductOptionalList> prodOptList = new ArrayList<ProductOptionalList>();
                    while (rsOptionalQry.next()) {
                         ProductOptionalList prodOptional = new ProductOptionalList();
                         prodOptional.setOptionalModId(rsOptionalQry.getInt("modid"));
                         prodOptional.setOptionalModPrepName(rsOptionalQry.getString("modprepname"));
                         prodOptional.setOptionalMiodOrder(rsOptionalQry.getInt("miodorder"));
                         prodOptList.add(prodOptional);   
                    }
                    
                   rsOptionalQry.close();

                   // Same rule as for instructions: the "-999" marker follows the options only
                   // when there is at least one.
                   if(prodOptList.size() > 0){
                         ProductOptionalList dum = new ProductOptionalList();
                         dum.setDummy("-999");
                         prodOptList.add(dum);
                    }


                    prodInsOptsec.setProdOpt(prodOptList);

                    // Runs once per group but always stores the same list object, so the product
                    // ends up holding every group added for it, including the closing marker added
                    // below.
                    prod.setProdInstOptHdrName(prodInsOptList);

         } 

        // After the last group, a header marker with id "0", a blank name and flags and dummy
        // "-999" closes a non-empty list; it gets no instruction or option list.
        if(prodInsOptList.size() > 0){
         ProductInstOptHdrNameList dum = new ProductInstOptHdrNameList();
                         dum.setInsOptHdrId("0");
                         dum.setInsOptHdrName("");
                         dum.setInsOptHdrMondatory("");
                         dum.setInsOptHdrExclusive("");
                         dum.setDummy("-999");
                         prodInsOptList.add(dum);
                }
                }
                }

                // Keys are the item code as text; a code seen again replaces the value but keeps
                // its first position in the LinkedHashMap.
                store.put(String.valueOf(prod.getProdCode()), prod);
          
                  // This check always passes because the put just added an entry, so
                  // CommonFunction.setDummy receives the store and a fresh empty ProductList after
                  // every row.
                  if(store.size() > 0){
                              CommonFunction comfun = new CommonFunction();
                              ProductList dum = new ProductList();
                              comfun.setDummy(store, dum);
                              
                  }
                
            }

        } catch (Exception e) {
            // The method returns normally only when every query succeeded; entries already put in
            // the caller's map stay there when this rethrows, and the finally block runs first.
            logger.log(Level.INFO, "Exception while processing my", e);
            throw new RuntimeException(e);
        } finally {

            // Each resource is closed in its own try, so one failing close is logged and does not
            // stop the rest.
            if (con != null) {
                try {
                    con.close();
                    con = null;
                } catch (Exception e) {
                   logger.log(Level.INFO, "Exception while processing my", e);
                }
            }
            if (rs != null) {
                try {

                    rs.close();
                    rs = null;
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception while processing my", e);
                }
            }
            if (rsRate != null) {
                try {

                     rsRate.close();
                     rsRate = null;
                } catch (Exception e) {
                     logger.log(Level.INFO, "Exception while processing my", e);
                }
            }
            if (rsOptName != null) {
                try {

                     rsOptName.close();
                     rsOptName = null;
                } catch (Exception e) {
                     logger.log(Level.INFO, "Exception while processing my", e);
                }
            }
            if (rsOptionalQry != null) {
                 try {

                     rsOptionalQry.close();
                     rsOptionalQry = null;
                 } catch (Exception e) {
                     logger.log(Level.INFO, "Exception while processing my", e);
                 }
            }
            if (rsInstructionQry != null) {
                 try {

                     rsInstructionQry.close();
                     rsInstructionQry = null;
                 } catch (Exception e) {
                      logger.log(Level.INFO, "Exception while processing my", e);
                 }
            }
        }
        return store;
    }
}
