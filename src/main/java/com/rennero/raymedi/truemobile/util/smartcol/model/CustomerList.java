/*
 * Holds one customer record for JAXB: contact and address strings, salesman and area references,
 * payment and login values, and int switches and counts. JAXB creates it through the implicit
 * no-arg constructor and sets each property through its setter. Elements are named after the
 * accessor rather than the field, so getCustName yields custName while getcustcode yields
 * custcode. Only fields with a getter and setter pair are written or read.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CustomerList {

    private String custname;
    private String custcode;
    private String custads1;
    private String custads2;
    private String custads3;
    private String custads4;
    private String custpin;
    private String custphone;
    private String custemail;
    private String custcell;
    private String custsman;
    private String custsmancode;
    /**
     * These are plain strings with no starting value, so a missing element leaves null.
     */
    private String custarea ;
    private String custAlias ;
    private String custAlias1 ;

    private String custpaymentmode;
    private String custcrnadjusttype;
    private int isotp;

    private int isfirstmobtran;
    private int isvoucherlock;
    private String custbankid;
    /**
     * Both password strings are bound like any other property, so they are written whenever the
     * object is marshalled.
     */
    private String myrealpassword;
    private String myonetimepassword;
    private int custchqpymtdays;
    private String vouchno;
    private int onlineautobill;
    private String noorderRemarks;
    private String multicompanyCode;
    private int count;
    private int isde;
    private String cmpname;
    /**
     * outstanding is the only boxed number here, so it can be null. getoutstanding returns null
     * when no value was set, and unboxing that to a float throws NullPointerException.
     */
    private Float outstanding ;
    private int isactive;
    private String compcode;
    private int allowBilling;
    /**
     * Read and written through getTimeStamp and setTimeStamp, so its element is timeStamp, not
     * timestamp.
     */
    private long timestamp;
    /**
     * An int, unlike the string codes, so an absent element gives 0.
     */
    private int doctorCode;

    /**
     * compcode, multicompanyCode and cmpname are separate strings, and nothing here keeps them
     * consistent.
     */
    public String getcompcode() {
        return compcode;
    }
    public void setcompcode(String compcode) {
        this.compcode = compcode;
    }

    public long getTimeStamp() {
        return timestamp;
    }
    public void setTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * The lowercase name is kept, so the element is isde.
     */
    public int getisde() {
        return isde;
    }
    public void setisde(int isde) {
        this.isde = isde;
    }

    public String getmyonetimepassword() {
        return myonetimepassword;
    }
    public void setmyonetimepassword(String myonetimepassword) {
        this.myonetimepassword = myonetimepassword;
    }

    public String getmyrealpassword() {
        return myrealpassword;
    }
    public void setmyrealpassword(String myrealpassword) {
        this.myrealpassword = myrealpassword;
    }

    public String getcmpname() {
        return cmpname;
    }
    public void setcmpname(String cmpname) {
        this.cmpname = cmpname;
    }

    public String getvouchno() {
        return vouchno;
    }
    public void setvouchno(String vouchno) {
        this.vouchno = vouchno;
    }

    /**
     * isotp and the other is-prefixed ints are stored unchanged, so any int is kept, not only 0 or
     * 1.
     */
    public int getisotp() {
        return isotp;
    }
    public void setisotp(int isotp) {
        this.isotp = isotp;
    }

    public int getisfirstmobtran() {

        return isfirstmobtran;
    }
    public void setisfirstmobtran(int isfirstmobtran) {
        this.isfirstmobtran = isfirstmobtran;
    }

    /**
     * This pair gives the element custName, not custname, and both accessors must keep the same
     * spelling to stay bound.
     */
    public String getCustName() {
        return custname;

    }
    public void setCustName(String custname) {
        this.custname = custname;
    }

    public String getcustcode() {

        return custcode;
    }
    public void setcustcode(String custcode) {
        this.custcode = custcode;



    }
    /**
     * The four address lines are independent strings; none is trimmed, joined or checked.
     */
    public String getCustads1() {

        return custads1;
    }
    public void setCustads1(String custads1) {
        this.custads1 = custads1;

    }
    public String getCustads2() {

        return custads2;
    }
    public void setCustads2(String custads2) {
        this.custads2 = custads2;

    }
    public String getCustads3() {
        return custads3;

    }
    public void setCustads3(String custads3) {
        this.custads3 = custads3;
    }

    public String getCustads4() {
        return custads4;
    }
    public void setCustads4(String custads4) {
        this.custads4 = custads4;
    }

    public String getCustpin() {
        return custpin;
    }
    public void setCustpin(String custpin) {
        this.custpin = custpin;
    }

    /**
     * getCustphone maps to custphone, while getCustCell and getCustEmail map to custCell and
     * custEmail, so the capitals in these names change the element spelling.
     */
    public String getCustphone() {
        return  custphone;
    }
    public void setCustphone(String custphone) {
        this.custphone = custphone;
    }
    public String getCustCell() {
        return  custcell;
    }
    public void setCustCell(String custcell) {
        this.custcell = custcell;
    }
    public String getCustEmail() {
        return custemail;
    }
    public void setCustEmail(String custemail) {
        this.custemail = custemail;
    }

    /**
     * custsman and custsmancode are stored separately, with no check that they agree.
     */
    public String getCustsman() {
        return custsman;
    }
    public void setCustsman(String custsman) {
        this.custsman = custsman;
    }

    public String getCustarea() {
        return custarea;
    }
    public void setCustarea(String custarea) {
        this.custarea = custarea;


    }
     public String getCustAlias() {
        return custAlias;

    }
    public void setCustAlias(String custAlias) {
        this.custAlias = custAlias;

    }

    public String getCustAlias1() {
        return custAlias1;

    }
    public void setCustAlias1(String custAlias1) {
        this.custAlias1 = custAlias1;

    }

    /**
     * Gives the element custPaymentMode for the field custpaymentmode, and the value is copied as
     * given.
     */
    public String getCustPaymentMode() {
        return  custpaymentmode;
    }
    public void setCustPaymentMode(String custpaymentmode) {
        this.custpaymentmode = custpaymentmode;
    }

    public String getCustcrnadjusttype() {
        return custcrnadjusttype;
    }
    public void setCustcrnadjusttype(String custcrnadjusttype) {
        this.custcrnadjusttype = custcrnadjusttype;
    }

    public int getisvoucherlock() {
        return  isvoucherlock;
    }
    public void setisvoucherlock(int isvoucherlock) {
        this.isvoucherlock =isvoucherlock;
    }

    public String getCustbankid() {
        return custbankid;
    }
    public void setCustbankid(String custbankid) {
        this.custbankid = custbankid;

    }

    /**
     * An int, so a missing element reads as 0.
     */
    public int getCustchqpymtdays() {
        return custchqpymtdays;

    }
    public void setCustchqpymtdays(int custchqpymtdays) {
        this.custchqpymtdays = custchqpymtdays;

    }

    public String getCustsmancode() {
        return custsmancode;
    }
    public void setCustsmancode(String custsmancode) {
        this.custsmancode = custsmancode;

    }

    public int getonlineautobill() {
        return onlineautobill;
    }
    public void setonlineautobill(int onlineautobill) {
        this.onlineautobill = onlineautobill;
    }

    public String getnoorderRemarks() {
        return noorderRemarks;
    }
    public void setnoorderRemarks(String noorderRemarks) {
        this.noorderRemarks = noorderRemarks;
    }

    public String getmulticompanyCode() {
        return multicompanyCode;
    }
    public void setmulticompanyCode(String multicompanyCode) {
        this.multicompanyCode = multicompanyCode;
    }

    /**
     * setoutstanding accepts null, which clears any earlier value.
     */
    public Float getoutstanding() {
        return outstanding;
    }
    public void setoutstanding(Float outstanding ) {
        this.outstanding = outstanding ;
    }

    public int getisactive() {
        return isactive;
    }
    public void setisactive(int isactive) {
        this.isactive = isactive;
    }

    /**
     * allowBilling, isactive and the other int switches are 0 in a new object.
     */
    public int getallowBilling() {
        return allowBilling;
    }
    public void setallowBilling(int allowBilling) {
        this.allowBilling = allowBilling;
    }
    public int getdoctorCode() {
        return doctorCode;
    }
    public void setdoctorCode(int doctorCode) {
        this.doctorCode = doctorCode;

    }
}
