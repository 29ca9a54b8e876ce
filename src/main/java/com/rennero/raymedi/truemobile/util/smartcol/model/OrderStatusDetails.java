/*
 * Models one row of an order status report: order number, date, amount and customer code, then
 * product, batch and packing, four quantity figures, a row number and a reference number and date.
 * The class has only get/set pairs and no logic. A list of these travels inside
 * OrderStatusDetailsWrapper, so a whole report becomes one document.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderStatusDetails {
    /**
     * Order number and date are strings, so this class applies no numeric or date ordering to
     * them.
     */
    private String ordno;
    private String orddate;
    /**
     * Starts at 0 explicitly, the same value Java gives any unset float field, so an unset amount
     * marshals as 0.0 rather than being left out.
     */
    private float ordamount = 0;
    private String ccode;
    private String status;
    private String pcode;
    private String pname;
    private String batch;
    private String packing;
    /**
     * ordqty, ordfqty, supqty and supfqty are independent floats; no method here compares them or
     * derives one from another.
     */
    private float ordqty;
    private float ordfqty;
    private float supqty;
    private float supfqty;
    /**
     * An int, so a row that never had ordsno set reads 0.
     */
    private int ordsno;
    private String refno;
    private String refdate;
    /**
     * A double while ordamount is a float, so the two carry different precision; both start at
     * zero.
     */
    private double orderVolume = 0d;

    public String getordno() {
        return ordno;
    }

    public void setordno(String ordno) {
        this.ordno = ordno;
    }

    public String getorddate() {
        return orddate;
    }

    public void setorddate(String orddate) {
        this.orddate = orddate;
    }

    public float getordamount() {
        return ordamount;
    }

    public void setordamount(float ordamount) {
        this.ordamount = ordamount;
    }

    public String getccode() {
        return ccode;
    }

    public void setccode(String ccode) {
        this.ccode = ccode;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getpcode() {
        return pcode;
    }

    public void setpcode(String pcode) {
        this.pcode = pcode;
    }

    public String getpname() {
        return pname;
    }

    public void setpname(String pname) {
        this.pname = pname;
    }

    public String getbatch() {
        return batch;
    }

    public void setbatch(String batch) {
        this.batch = batch;
    }

    public String getpacking() {
        return packing;
    }

    public void setpacking(String packing) {
        this.packing = packing;
    }

    public float getordqty() {
        return ordqty;
    }

    public void setordqty(float ordqty) {
        this.ordqty = ordqty;
    }

    public float getordfqty() {
        return ordfqty;
    }

    public void setordfqty(float ordfqty) {
        this.ordfqty = ordfqty;
    }

    public float getsupqty() {
        return supqty;
    }

    public void setsupqty(float supqty) {
        this.supqty = supqty;
    }

    public float getsupfqty() {
        return supfqty;
    }

    public void setsupfqty(float supfqty) {
        this.supfqty = supfqty;
    }

    public int getordsno() {
        return ordsno;
    }

    public void setordsno(int ordsno) {
        this.ordsno = ordsno;
    }

    public String getrefno() {
        return refno;
    }

    public void setrefno(String refno) {
        this.refno = refno;
    }

    public String getrefdate() {
        return refdate;
    }

    public void setrefdate(String refdate) {
        this.refdate = refdate;
    }

    /**
     * Binds the element orderVolume; the mixed-case name differs in style from the all-lowercase
     * elements in this class.
     */
    public double getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(double orderVolume) {
        this.orderVolume = orderVolume;
    }
}
