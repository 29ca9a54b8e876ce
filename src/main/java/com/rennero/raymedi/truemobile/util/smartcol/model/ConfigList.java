/*
 * Holds one settings record for JAXB: a name and company code, four float limits, one port string,
 * and many int switches and day counts. An instance comes from the implicit no-arg constructor and
 * is filled by setters. Each property is bound through a getter and setter pair, and the text
 * after get or set becomes the element name. The mixed casing of the accessors, not of the fields,
 * therefore decides the XML. Nothing here checks or links values: every field is copied straight
 * in and out.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ConfigList {
    /**
     * selname is bound as selName after getSelName, so its element name differs from the field.
     */
    private String selname;
    /**
     * The limits here and cdiscLimit are floats, so values such as 2.5 keep their fraction. A
     * float holds only about seven significant digits.
     */
    private float txtdisclimit;
    /**
     * Day counts are ints. A missing element leaves 0, so 0 cannot be told apart from an absent
     * setting.
     */
    private int txtpaydaysfordiscbill;
    private int txtwardays;
    private int txtlockdays;
    private float txtshortagelimit;
    private float txtexcesslimit;
    /**
     * The chk values and the later switches are ints, not booleans, so the XML carries a number
     * instead of true or false. No range is enforced, so any int is kept.
     */
    private int chkuniqueref;
    private int chkallowpostchq;
    private int chkallowexcess;
    private int chkvalidbank;
    private int chkautodbnote;
    private int chkdecimalqty;
    private int txtDeliveryDaysfromIndent;
    /**
     * Along with selname and cmpcode, this is one of only three String settings, so it defaults to
     * null rather than 0.
     */
    private String txtes_portid;
    private int chkes_hidesetting;
    private int chkes_hidevisit;
    private int chkcustauth;
    /**
     * A missing cmpcode element leaves null, not an empty string, unlike the string defaults in
     * BillDetails.
     */
    private String cmpcode;
    /**
     * From here on the fields use camelCase, and their elements follow the accessors:
     * getshowAnalyticsInES gives showAnalyticsInES.
     */
    private int showAnalyticsInES;
    private int hideRcptEntryInES;
    private int hideOrderValueInES;
    private int showRateHistoryInES;
    private int editCdiscInES;
    /**
     * cdiscLimit sits among the int switches but is a float, bound as cdiscLimit.
     */
    private float cdiscLimit;
    private int editPdiscInES;
    private int editFreeInES;
    private int allowFreeAboveQty;
    private int editItemDetailsInES;
    private int editRateInES;
    private int allowBelowPRate;
    private int allowBelowSRate;
    private int allowAboveMRP;
    private int chkAutoSyncInES;
    private int chkShowSalesOnly;
    /**
     * The accessors for the fields from showDoctor on start with a capital after get, such as
     * getShowDoctor. JAXB lowercases that letter, so the element names still match the fields.
     */
    private int showDoctor;
    private int orderFirst;
    private int frequentProducts;
    private int showStock;
    private int routePlanner;
    private int retailerStock;
    private int phoneOrder;
    private int allowFreeQtyAlone;
    private int allowSalesBill;
    private int paymentTypeFromCustomer;

    /**
     * JAXB pairs getters with setters by name, so the order of the accessors here, which differs
     * from the field order, does not affect binding.
     */
    public int getFrequentProducts() {
        return frequentProducts;
    }
    public void setFrequentProducts(int frequentProducts) {
        this.frequentProducts = frequentProducts;
    }

    public int getShowStock() {
        return showStock;
    }
    public void setShowStock(int showStock) {
        this.showStock = showStock;
    }

    public int getRoutePlanner() {
        return routePlanner;
    }
    public void setRoutePlanner(int routePlanner) {
        this.routePlanner = routePlanner;
    }

    public int getRetailerStock() {
        return retailerStock;
    }
    public void setRetailerStock(int retailerStock) {
        this.retailerStock = retailerStock;
    }

    public int getPhoneOrder() {
        return phoneOrder;
    }
    public void setPhoneOrder(int phoneOrder) {
        this.phoneOrder = phoneOrder;
    }

    public int getOrderFirst() {
        return orderFirst;
    }
    public void setOrderFirst(int orderFirst) {
        this.orderFirst = orderFirst;
    }


    public int getShowDoctor() {
        return showDoctor;
    }
    public void setShowDoctor(int showDoctor) {
        this.showDoctor = showDoctor;
    }


    public String getcmpcode() {
        return cmpcode;

    }
    public void setcmpcode(String cmpcode) {
        this.cmpcode = cmpcode;
    }

    /**
     * Renaming only one of getSelName and setSelName breaks the pair, and JAXB would then no
     * longer read or write selName.
     */
    public String getSelName() {
        return selname;
    }
    public void setSelName(String selname) {
        this.selname = selname;
    }

    /**
     * Returns the float as stored; no rounding or limit check happens here.
     */
    public float gettxtdisclimit() {
        return txtdisclimit;
    }
    public void settxtdisclimit(float txtdisclimit) {
        this.txtdisclimit = txtdisclimit;
    }

    public int gettxtpaydaysfordiscbill() {
        return txtpaydaysfordiscbill;
    }
    public void settxtpaydaysfordiscbill(int txtpaydaysfordiscbill) {
        this.txtpaydaysfordiscbill = txtpaydaysfordiscbill;
    }

    public int gettxtwardays() {
        return txtwardays;
    }
    public void settxtwardays(int txtwardays) {
        this.txtwardays = txtwardays;
    }

    public int gettxtlockdays() {
        return txtlockdays;
    }
    public void settxtlockdays(int txtlockdays) {
        this.txtlockdays = txtlockdays;
    }

    /**
     * The shortage and excess limits are separate floats with no link between them, so setting one
     * leaves the other as it was.
     */
    public float gettxtshortagelimit() {
        return txtshortagelimit;
    }
    public void settxtshortagelimit(float txtshortagelimit) {
        this.txtshortagelimit = txtshortagelimit;
    }

    public float gettxtexcesslimit() {
        return txtexcesslimit;
    }
    public void settxtexcesslimit(float txtexcesslimit) {
        this.txtexcesslimit = txtexcesslimit;
    }

    /**
     * Each chk accessor pair copies the int unchanged, so a value such as 2 or -1 is stored and
     * written back as is.
     */
    public int getchkuniqueref() {
        return chkuniqueref;
    }
    public void setchkuniqueref(int chkuniqueref) {
        this.chkuniqueref = chkuniqueref;
    }

    public int getchkallowpostchq() {
        return  chkallowpostchq;
    }
    public void setchkallowpostchq(int chkallowpostchq) {
        this.chkallowpostchq = chkallowpostchq;
    }

    public int getchkallowexcess() {
        return chkallowexcess;
    }
    public void setchkallowexcess(int chkallowexcess) {
        this.chkallowexcess = chkallowexcess;
    }

    public int getchkvalidbank() {
        return chkvalidbank;
    }
    public void setchkvalidbank(int chkvalidbank) {
        this.chkvalidbank = chkvalidbank;
    }

    public int getchkautodbnote() {
        return chkautodbnote;
    }
    public void setchkautodbnote(int chkautodbnote) {
        this.chkautodbnote = chkautodbnote;
    }

    public int getchkdecimalqty() {
        return chkdecimalqty;
    }
    public void setchkdecimalqty(int chkdecimalqty) {
        this.chkdecimalqty = chkdecimalqty;
    }

    /**
     * The capital D after txt is kept, so the element name is txtDeliveryDaysfromIndent.
     */
    public int gettxtDeliveryDaysfromIndent() {
        return txtDeliveryDaysfromIndent;
    }
    public void settxtDeliveryDaysfromIndent(int txtDeliveryDaysfromIndent) {
        this.txtDeliveryDaysfromIndent = txtDeliveryDaysfromIndent;
    }

    public String gettxtes_portid() {
        return txtes_portid;
    }
    /**
     * Stores the string as given, including null or empty.
     */
    public void settxtes_portid(String txtes_portid) {
        this.txtes_portid = txtes_portid;
        

    }public int getchkes_hidesetting() {
        return chkes_hidesetting;
    }
    public void setchkes_hidesetting(int chkes_hidesetting) {
        this.chkes_hidesetting = chkes_hidesetting;
    }

    public int getchkes_hidevisit() {
        return chkes_hidevisit;
    }
    public void setchkes_hidevisit(int chkes_hidevisit) {
        this.chkes_hidevisit = chkes_hidevisit;
    }

    public int getchkcustauth() {
        return chkcustauth;
    }
    public void setchkcustauth(int chkcustauth) {
        this.chkcustauth = chkcustauth;
    }


    /**
     * The InES accessors keep the field's camelCase after get, so their elements match the field
     * names.
     */
    public int getshowAnalyticsInES() {
        return showAnalyticsInES;
    }
    public void setshowAnalyticsInES(int showAnalyticsInES) {
        this.showAnalyticsInES = showAnalyticsInES;
    }

    public int gethideRcptEntryInES() {
        return hideRcptEntryInES;
    }
    public void sethideRcptEntryInES(int hideRcptEntryInES) {
        this.hideRcptEntryInES = hideRcptEntryInES;
    }

    public int gethideOrderValueInES() {
        return hideOrderValueInES;
    }
    public void sethideOrderValueInES(int hideOrderValueInES) {
        this.hideOrderValueInES = hideOrderValueInES;
    }

    public int getshowRateHistoryInES() {
        return showRateHistoryInES;
    }
    public void setshowRateHistoryInES(int showRateHistoryInES) {
        this.showRateHistoryInES = showRateHistoryInES;
    }

    public int geteditCdiscInES() {
        return editCdiscInES;
    }
    public void seteditCdiscInES(int editCdiscInES) {
        this.editCdiscInES = editCdiscInES;
    }


    public int geteditPdiscInES() {
        return editPdiscInES;
    }
    public void seteditPdiscInES(int editPdiscInES) {
        this.editPdiscInES = editPdiscInES;
    }

    public int geteditFreeInES() {
        return editFreeInES;
    }
    public void seteditFreeInES(int editFreeInES) {
        this.editFreeInES = editFreeInES;
    }

    public int getallowFreeAboveQty() {
        return allowFreeAboveQty;
    }
    public void setallowFreeAboveQty(int allowFreeAboveQty) {
        this.allowFreeAboveQty = allowFreeAboveQty;
    }

    public int geteditItemDetailsInES() {
        return editItemDetailsInES;
    }
    public void seteditItemDetailsInES(int editItemDetailsInES) {
        this.editItemDetailsInES = editItemDetailsInES;
    }

    public int geteditRateInES() {
        return editRateInES;
    }
    public void seteditRateInES(int editRateInES) {
        this.editRateInES =editRateInES;
    }

    
    public int getallowBelowPRate() {
        return allowBelowPRate;
    }
    public void setallowBelowPRate(int allowBelowPRate) {
        this.allowBelowPRate = allowBelowPRate;
    }

    public int getallowBelowSRate() {
        return allowBelowSRate;
    }
    public void setallowBelowSRate(int allowBelowSRate) {
        this.allowBelowSRate = allowBelowSRate;
    }

    public int getallowAboveMRP() {
        return allowAboveMRP;
    }
    public void setallowAboveMRP(int allowAboveMRP) {
        this.allowAboveMRP = allowAboveMRP;
    }

    
    /**
     * Returns the float limit stored by setcdiscLimit. Nothing here ties it to the editCdiscInES
     * switch.
     */
    public float getcdiscLimit() {
        return cdiscLimit;
    }
    public void setcdiscLimit(float cdiscLimit) {
        this.cdiscLimit = cdiscLimit;
    }

    public int getchkAutoSyncInES() {
        return chkAutoSyncInES;
    }
    public void setchkAutoSyncInES(int chkAutoSyncInES) {
        this.chkAutoSyncInES =chkAutoSyncInES;
    }

    public int getchkShowSalesOnly() {
        return chkShowSalesOnly;
    }
    public void setchkShowSalesOnly(int chkShowSalesOnly) {
        this.chkShowSalesOnly = chkShowSalesOnly;
    }

    /**
     * These accessors capitalise the first letter after get, so JAXB derives allowFreeQtyAlone,
     * allowSalesBill and paymentTypeFromCustomer.
     */
    public int getAllowFreeQtyAlone() {
        return allowFreeQtyAlone;
    }
    public void setAllowFreeQtyAlone(int allowFreeQtyAlone) {
        this.allowFreeQtyAlone = allowFreeQtyAlone;
    }

    public int getAllowSalesBill() {
        return allowSalesBill;
    }
    
    public void setAllowSalesBill(int allowSalesBill) {
        this.allowSalesBill = allowSalesBill;
    }

    /**
     * This is an int like the switches, so a missing element reads back as 0.
     */
    public int getPaymentTypeFromCustomer() {
        return paymentTypeFromCustomer;
    }
    public void setPaymentTypeFromCustomer(int paymentTypeFromCustomer) {
        this.paymentTypeFromCustomer = paymentTypeFromCustomer;
    }
    
}
