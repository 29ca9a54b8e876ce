/*
 * Models one line item of an order and is the element type of OrderList's item list. It holds
 * product code, batch and pack strings, float quantities, rates and amounts, discount figures,
 * offer ids, a per-item tax split and conversion details, each behind a plain get/set pair with no
 * logic. JAXB binds it through those pairs, and inside an OrderList each instance is written under
 * the element name items rather than its own root name.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marshalled on its own, the root element would be orderProductList, taken from the class name.
 */
@XmlRootElement
public class OrderProductList {

    private int sodcompid;
    /**
     * A String here although OrderList keeps a field of the same name as an int, so a header value
     * has to be converted to text before it is set on an item.
     */
    private String retailoutletid;
    private String sodpcode;
    private String sodbatch;
    private String sodpack;
    private String soded;
    /**
     * Quantities are float, so fractional values such as 2.5 are accepted, and nothing here checks
     * that sodqty or sodfqty is non-negative.
     */
    private float sodqty;
    private float sodfqty;
    private float sodrate;
    /**
     * Stored as given: no method multiplies sodqty by sodrate or applies sodpdis or the cash
     * discount, so the caller must keep sodamount consistent with them.
     */
    private float sodamount;
    private float sodmrp;
    private float sodpdis;
    private float sodpdisamt;
    private float sodpdisperlt;
    private int sodsno;
    private int sodpackcode;
    private int sodstatus;
    private String soddeldate;
    /**
     * Offer ids are long and read 0 when no offer was set, since a primitive can't be null.
     */
    private long sodschofferid;
    private long sodsplofferid;
    private float sodvolperunit;
    private float retailerStock;
    private int taxCode;
    /**
     * The same tax split as on OrderList, again with no code tying the per-item figures to the
     * order totals or to each other.
     */
    private float taxAmount;
    private float igstAmount;
    private float sgstAmount;
    private float cgstAmount;
    private float cessAmount;
    private float cashDiscountAmount;
    /**
     * The percentage and amount are separate fields; neither is computed from the other or from
     * sodamount.
     */
    private float cashDiscountPercentage;

    /**
     * This pair binds the element isKivProduct; its field is declared further down, which Java
     * allows anywhere in the class body.
     */
    public int getIsKivProduct() {
        return isKivProduct;
    }

    public void setIsKivProduct(int isKivProduct) {
        this.isKivProduct = isKivProduct;
    }

    private String ts;
    private String conversionName;
    /**
     * Stored beside conversionName with no method applying it to sodqty or sodvolperunit.
     */
    private float conversionVolume;
    private int isKivProduct;

    public String getConversionName() {
        return conversionName;
    }

    public void setConversionName(String conversionName) {
        this.conversionName = conversionName;
    }

    public float getConversionVolume() {
        return conversionVolume;
    }

    public void setConversionVolume(float conversionVolume) {
        this.conversionVolume = conversionVolume;
    }

    public int getsodcompid() {
        return sodcompid;
    }

    public void setsodcompid(int sodcompid) {
        this.sodcompid = sodcompid;
    }

    public String getsodpcode() {
        return sodpcode;
    }

    public void setsodpcode(String sodpcode) {
        this.sodpcode = sodpcode;
    }

    public String getsodbatch() {
        return sodbatch;
    }

    public void setsodbatch(String sodbatch) {
        this.sodbatch = sodbatch;
    }

    public String getsodpack() {
        return sodpack;
    }

    public void setsodpack(String sodpack) {
        this.sodpack = sodpack;
    }

    public String getsoded() {
        return soded;
    }

    public void setsoded(String soded) {
        this.soded = soded;
    }

    public float getsodqty() {
        return sodqty;
    }

    public void setsodqty(float sodqty) {
        this.sodqty = sodqty;
    }

    public float getsodfqty() {
        return sodfqty;
    }

    public void setsodfqty(float sodfqty) {
        this.sodfqty = sodfqty;
    }

    public float getsodrate() {
        return sodrate;
    }

    public void setsodrate(float sodrate) {
        this.sodrate = sodrate;
    }

    public float getsodmrp() {
        return sodmrp;
    }

    public void setsodmrp(float sodmrp) {
        this.sodmrp = sodmrp;
    }

    public float getsodamount() {
        return sodamount;
    }

    public void setsodamount(float sodamount) {
        this.sodamount = sodamount;
    }

    public int getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(int taxCode) {
        this.taxCode = taxCode;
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

    public int getsodsno() {
        return sodsno;
    }

    public void setsodsno(int sodsno) {
        this.sodsno = sodsno;
    }

    public int getsodpackcode() {
        return sodpackcode;
    }

    public void setsodpackcode(int sodpackcode) {
        this.sodpackcode = sodpackcode;
    }

    public int getsodstatus() {
        return sodstatus;
    }

    public void setsodstatus(int sodstatus) {
        this.sodstatus = sodstatus;
    }

    public String getsoddeldate() {
        return soddeldate;
    }

    public void setsoddeldate(String soddeldate) {
        this.soddeldate = soddeldate;
    }

    public long getsodschofferid() {
        return sodschofferid;
    }

    public void setsodschofferid(long sodschofferid) {
        this.sodschofferid = sodschofferid;
    }

    public long getsodsplofferid() {
        return sodsplofferid;
    }

    public void setsodsplofferid(long sodsplofferid) {
        this.sodsplofferid = sodsplofferid;
    }

    public float getsodvolperunit() {
        return sodvolperunit;
    }

    public void setsodvolperunit(float sodvolperunit) {
        this.sodvolperunit = sodvolperunit;
    }

    public float getsodpdis() {
        return sodpdis;
    }

    public void setsodpdis(float sodpdis) {
        this.sodpdis = sodpdis;
    }

    public float getsodpdisamt() {
        return sodpdisamt;
    }

    public void setsodpdisamt(float sodpdisamt) {
        this.sodpdisamt = sodpdisamt;
    }

    public float getsodpdisperlt() {
        return sodpdisperlt;
    }

    public void setsodpdisperlt(float sodpdisperlt) {
        this.sodpdisperlt = sodpdisperlt;
    }

    public String getts() {
        return ts;
    }

    public void setts(String ts) {
        this.ts = ts;
    }

    public String getretailoutletid() {
        return retailoutletid;
    }

    public void setretailoutletid(String retailoutletid) {
        this.retailoutletid = retailoutletid;
    }

    public float getRetailerStock() {
        return retailerStock;
    }

    public void setRetailerStock(float retailerStock) {
        this.retailerStock = retailerStock;
    }

    public float getCashDiscountAmount() {
        return cashDiscountAmount;
    }

    public void setCashDiscountAmount(float cashDiscountAmount) {
        this.cashDiscountAmount = cashDiscountAmount;
    }

    public float getCashDiscountPercentage() {
        return cashDiscountPercentage;
    }

    public void setCashDiscountPercentage(float cashDiscountPercentage) {
        this.cashDiscountPercentage = cashDiscountPercentage;
    }
}
