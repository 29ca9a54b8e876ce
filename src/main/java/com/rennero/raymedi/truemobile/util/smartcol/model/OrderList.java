/*
 * Holds one order as a JAXB root element: header identifiers, dates kept as plain strings,
 * customer contact and registration details, money totals with a tax split, and the order's line
 * items as a list of OrderProductList. Fields are private and reached through public get/set pairs
 * that only store and return values, so what goes into a setter is exactly what the getter hands
 * back and what gets written out. JAXB's default access binds those public pairs, and each element
 * name is the accessor name after "get" or "set" with its first letter lowercased. The item list
 * is the one property renamed, and it appears as repeated "items" elements.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no name given, the root element name comes from the class name, so a standalone order
 * marshals as orderList.
 */
@XmlRootElement
public class OrderList {

    /**
     * Kept as a String even though retailoutletid beside it is an int, so a missing compid stays
     * null while a missing int reads back as 0.
     */
    private String compid;
    /**
     * Typed int here but String in OrderProductList, so copying this value onto the items needs an
     * explicit conversion.
     */
    private int retailoutletid;
    private String repid;
    private String remarks;
    /**
     * sohrefno and sohsono are long, so values past the int limit of 2,147,483,647 still fit, and
     * both read 0 until set.
     */
    private long sohrefno;
    private long sohsono;
    /**
     * trdate, like sohdespatchdate, sohfromdt, sohtodt, sohcreatedat and deliveryDate, is a plain
     * string, and nothing here parses or checks its format, so every producer and consumer must
     * agree on one.
     */
    private String trdate;
    private String sohitype;
    /**
     * Totals are float, which keeps about seven significant digits; a value of 1234567.89 is
     * stored as the nearest float and reads back as 1234567.9.
     */
    private float amount;
    private String ccode;
    private String cname;
    private String cmobile;
    private String caddress;
    /**
     * doctorId and the other int ids can't be null, so an id that was never set can't be told
     * apart from an explicit 0.
     */
    private int doctorId;
    /**
     * taxAmount and the igst, sgst, cgst and cess amounts are set independently; no method here
     * sums the parts or checks them against taxAmount or amount.
     */
    private float taxAmount;
    private float igstAmount;
    private float sgstAmount;
    private float cgstAmount;
    private float cessAmount;
    private int locationId;
    private String sohdespatchdate;
    private String sohfromdt;
    private String sohtodt;
    private String sohserial;
    private int visitid;
    private int portid;
    private int sohautobill;
    private String ts;
    private int sohbillno;
    private float sohcdis;
    private float sohcdisamt;
    private String sohstatus;
    private String sohmulticompanycode;
    private String sohmastercompany;
    private String sohcreatedat;
    private String sohdeviceid;
    /**
     * An int rather than a boolean, with no limit on its values here; getIsGST and setIsGST bind
     * it as the element isGST, and an unset value reads 0.
     */
    private int isGST;
    private String createdTime;
    private String SyncedTime;
    private int manufacturerId;
    private String deliveryDate;
    private String customerGSTNumber;
    private String customerDlNo1;
    private String customerDlNo2;
    private int customerCategoryId;
    private String competitorRemarks;

    public String getCompetitorRemarks() {
        return competitorRemarks;
    }

    public void setCompetitorRemarks(String competitorRemarks) {
        this.competitorRemarks = competitorRemarks;
    }

    public int getCustomerCategoryId() {
        return customerCategoryId;
    }

    public void setCustomerCategoryId(int customerCategoryId) {
        this.customerCategoryId = customerCategoryId;
    }

    public String getCustomerDlNo1() {
        return customerDlNo1;
    }

    public void setCustomerDlNo1(String customerDlNo1) {
        this.customerDlNo1 = customerDlNo1;
    }

    public String getCustomerDlNo2() {
        return customerDlNo2;
    }

    public void setCustomerDlNo2(String customerDlNo2) {
        this.customerDlNo2 = customerDlNo2;
    }

    /**
     * Bound only through getOrderProductList and setOrderProductList, which store and return this
     * same list reference, so edits made to the returned list change this order's items.
     */
    private List<OrderProductList> orderproductlist;

    /**
     * An all-lowercase accessor still forms a property because only the get or set prefix matters,
     * so this pair yields the element sohmastercompany, the same as the field name.
     */
    public String getsohmastercompany() {
        return sohmastercompany;
    }

    public void setsohmastercompany(String sohmastercompany) {
        this.sohmastercompany = sohmastercompany;
    }

    public String getcompid() {
        return compid;
    }

    public void setcompid(String compid) {
        this.compid = compid;
    }

    /**
     * Mixed-case accessors such as getLocationId give element names like locationId, so XML names
     * differ in style across this class: some all lowercase, some camel case.
     */
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getretailoutletid() {
        return retailoutletid;
    }

    public void setretailoutletid(int retailoutletid) {
        this.retailoutletid = retailoutletid;
    }

    public String getrepid() {
        return repid;
    }

    public void setrepid(String repid) {
        this.repid = repid;
    }

    public String gettrdate() {
        return trdate;
    }

    public void settrdate(String trdate) {
        this.trdate = trdate;
    }

    public String getsohdespatchdate() {
        return sohdespatchdate;
    }

    public void setsohdespatchdate(String sohdespatchdate) {
        this.sohdespatchdate = sohdespatchdate;
    }

    public String getsohfromdt() {
        return sohfromdt;
    }

    public void setsohfromdt(String sohfromdt) {
        this.sohfromdt = sohfromdt;
    }

    public String getsohtodt() {
        return sohtodt;
    }

    public void setsohtodt(String sohtodt) {
        this.sohtodt = sohtodt;
    }

    public String getts() {
        return ts;
    }

    public void setts(String ts) {
        this.ts = ts;
    }

    public int getsohbillno() {
        return sohbillno;
    }

    public void setsohbillno(int sohbillno) {
        this.sohbillno = sohbillno;
    }

    public float getsohcdis() {
        return sohcdis;
    }

    public void setsohcdis(float sohcdis) {
        this.sohcdis = sohcdis;
    }

    public float getsohcdisamt() {
        return sohcdisamt;
    }

    public void setsohcdisamt(float sohcdisamt) {
        this.sohcdisamt = sohcdisamt;
    }

    public String getsohstatus() {
        return sohstatus;
    }

    public void setsohstatus(String sohstatus) {
        this.sohstatus = sohstatus;
    }

    public String getremarks() {
        return remarks;
    }

    public void setremarks(String remarks) {
        this.remarks = remarks;
    }

    public long getsohrefno() {
        return sohrefno;
    }

    public void setsohrefno(long sohrefno) {
        this.sohrefno = sohrefno;
    }

    public long getsohsono() {
        return sohsono;
    }

    public void setsohsono(long sohsono) {
        this.sohsono = sohsono;
    }

    public String getsohitype() {
        return sohitype;
    }

    public void setsohitype(String sohitype) {
        this.sohitype = sohitype;
    }

    public String getccode() {
        return ccode;
    }

    public void setccode(String ccode) {
        this.ccode = ccode;
    }

    public String getcname() {
        return cname;
    }

    public void setcname(String cname) {
        this.cname = cname;
    }

    public String getcmobile() {
        return cmobile;
    }

    public void setcmobile(String cmobile) {
        this.cmobile = cmobile;
    }

    public String getcaddress() {
        return caddress;
    }

    public void setcaddress(String caddress) {
        this.caddress = caddress;
    }

    public int getdoctorId() {
        return doctorId;
    }

    public void setdoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getsohmulticompanycode() {
        return sohmulticompanycode;
    }

    public void setsohmulticompanycode(String sohmulticompanycode) {
        this.sohmulticompanycode = sohmulticompanycode;
    }

    public String getsohserial() {
        return sohserial;
    }

    public void setsohserial(String sohserial) {
        this.sohserial = sohserial;
    }

    public float getamount() {
        return amount;
    }

    public void setamount(float amount) {
        this.amount = amount;
    }

    public int getvisitid() {
        return visitid;
    }

    public void setvisitid(int visitid) {
        this.visitid = visitid;
    }

    public int getsohautobill() {
        return sohautobill;
    }

    public void setsohautobill(int sohautobill) {
        this.sohautobill = sohautobill;
    }

    public int getportid() {
        return portid;
    }

    public void setportid(int portid) {
        this.portid = portid;
    }

    public String getsohcreatedat() {
        return sohcreatedat;
    }

    public void setsohcreatedat(String sohcreatedat) {
        this.sohcreatedat = sohcreatedat;
    }

    public String getsohdeviceid() {
        return sohdeviceid;
    }

    public void setsohdeviceid(String sohdeviceid) {
        this.sohdeviceid = sohdeviceid;
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public float getIgstAmount() {
        return igstAmount;
    }

    public void setIgstAmount(float igstAmount) {
        this.igstAmount = igstAmount;
    }

    public float getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(float sgstAmount) {
        this.sgstAmount = sgstAmount;
    }

    public float getCgstAmount() {
        return cgstAmount;
    }

    public void setCgstAmount(float cgstAmount) {
        this.cgstAmount = cgstAmount;
    }

    public float getCessAmount() {
        return cessAmount;
    }

    public void setCessAmount(float cessAmount) {
        this.cessAmount = cessAmount;
    }

    public int getIsGST() {
        return isGST;
    }

    public void setIsGST(int isGST) {
        this.isGST = isGST;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getCustomerGSTNumber() {
        return customerGSTNumber;
    }

    public void setCustomerGSTNumber(String customerGSTNumber) {
        this.customerGSTNumber = customerGSTNumber;
    }

    /**
     * The rename turns the property orderProductList into items; with no wrapper annotation, each
     * OrderProductList is written as its own items element directly inside the order, and a null
     * list writes none.
     */
    @XmlElement(name = "items")
    public List<OrderProductList> getOrderProductList() {
        return orderproductlist;
    }

    /**
     * Keeps the caller's list as it is; a null argument clears the items, and a later marshal then
     * writes no items elements.
     */
    public void setOrderProductList(List<OrderProductList> orderproductlist) {
        this.orderproductlist = orderproductlist;
    }
}
