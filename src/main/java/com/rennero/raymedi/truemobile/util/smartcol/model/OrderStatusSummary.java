/*
 * Models one row of an order summary: order number, date with and without time, type, amount,
 * customer code, name and address, status, item count, a uniquerow string, remarks and volume. The
 * class has only get/set pairs and no logic. A list of these is carried by
 * OrderStatusSummaryWrapper for transfer as one document.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marshalled on its own, the root element would be orderStatusSummary, taken from the class name.
 */
@XmlRootElement
public class OrderStatusSummary {
    private String ordno;
    private String orddate;
    private String orddtwithtime;
    private String ordtype;
    /**
     * A double here but a float in OrderStatusDetails, so copying a summary amount into a detail
     * row narrows it to about seven significant digits.
     */
    private double ordamount = 0D;
    private String ccode;
    private String cusname;
    private String cusads;
    private String status;
    /**
     * Stored as given, because this class holds no items to count; an unset value reads 0.
     */
    private int ordnoofitems;
    /**
     * A plain string that no code here generates or checks for uniqueness.
     */
    private String uniquerow;
    private String orderRemarks;
    /**
     * Starts at zero like ordamount, so an unset volume marshals as 0.0.
     */
    private double orderVolume = 0d;

    public int getordnoofitems() {
        return ordnoofitems;
    }

    public void setordnoofitems(int ordnoofitems) {
        this.ordnoofitems = ordnoofitems;
    }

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

    public String getorddtwithtime() {
        return orddtwithtime;
    }

    public void setorddtwithtime(String orddtwithtime) {
        this.orddtwithtime = orddtwithtime;
    }

    public String getordtype() {
        return ordtype;
    }

    public void setordtype(String ordtype) {
        this.ordtype = ordtype;
    }

    public double getordamount() {
        return ordamount;
    }

    public void setordamount(double ordamount) {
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

    public String getcusads() {
        return cusads;
    }

    public void setcusads(String cusads) {
        this.cusads = cusads;
    }

    public String getcusname() {
        return cusname;
    }

    public void setcusname(String cusname) {
        this.cusname = cusname;
    }

    public String getuniquerow() {
        return uniquerow;
    }

    public void setuniquerow(String uniquerow) {
        this.uniquerow = uniquerow;
    }

    /**
     * Binds the element orderRemarks, keeping the mixed case of the accessor.
     */
    public String getorderRemarks() {
        return orderRemarks;
    }

    public void setorderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public double getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(double orderVolume) {
        this.orderVolume = orderVolume;
    }
}
