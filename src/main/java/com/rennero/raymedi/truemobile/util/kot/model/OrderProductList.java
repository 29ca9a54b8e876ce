/*
 * Carries one line of an order for XML binding and is nested in OrderList through its
 * orderProductList. Each value is a plain int, double or String with a getter/setter pair and no
 * logic. A binder creates it with the implicit no-argument constructor and sets fields through the
 * setters in any order, since no setter depends on another. Accessor names are lower case after
 * get/set, so getmkdqty binds as mkdqty.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderProductList {

    /**
     * mkddate, like ts further down, is kept as raw text; no format is parsed or enforced here, so
     * any text or null passes.
     */
    private String mkddate;
    private int mkdstewid;
    private int mkditemcode;
    /**
     * An unset int or double in this class reads as 0, indistinguishable from a real zero.
     */
    private int mkdqty;
    private String ts;
    private int mkdmodifier;
    private int mkdmodifierless;
    /**
     * mkdrate and mkdselling are stored as given; nothing here multiplies either by mkdqty or
     * checks one against the other.
     */
    private double mkdrate;
    private double mkdselling;
    private int mkdsno;
    private int mkdhalfhalf;
    /**
     * The modifier ids, description and parent code are separate fields; no code here links them
     * or checks them against one another.
     */
    private int mkdmodifierhdrid;
    private int mkdmodifierdtlid;
    private String mkdmodifierdesc;
    private int mkdmodifierparentcode;
    private String mkditemremarks;
    /**
     * retailoutletid repeats the field of the same name in OrderList; the two are set separately
     * and nothing here keeps them equal.
     */
    private int retailoutletid;
    private String mkdscandetails;

    public String getmkddate() {
        return mkddate;
    }

    public void setmkddate(String mkddate) {
        this.mkddate = mkddate;
    }

    public int getmkdstewid() {
        return mkdstewid;
    }

    public void setmkdstewid(int mkdstewid) {
        this.mkdstewid = mkdstewid;
    }

    public int getmkditemcode() {
        return mkditemcode;
    }

    public void setmkditemcode(int mkditemcode) {
        this.mkditemcode = mkditemcode;
    }

    public int getmkdqty() {
        return mkdqty;
    }

    public void setmkdqty(int mkdqty) {
        this.mkdqty = mkdqty;
    }

    public String getts() {
        return ts;
    }

    public void setts(String ts) {
        this.ts = ts;
    }

    public int getmkdmodifier() {
        return mkdmodifier;
    }

    public void setmkdmodifier(int mkdmodifier) {
        this.mkdmodifier = mkdmodifier;
    }

    public int getmkdmodifierless() {
        return mkdmodifierless;
    }

    public void setmkdmodifierless(int mkdmodifierless) {
        this.mkdmodifierless = mkdmodifierless;
    }

    public double getmkdrate() {
        return mkdrate;
    }

    public void setmkdrate(double mkdrate) {
        this.mkdrate = mkdrate;
    }

    public double getmkdselling() {
        return mkdselling;
    }

    public void setmkdselling(double mkdselling) {
        this.mkdselling = mkdselling;
    }

    public int getmkdsno() {
        return mkdsno;
    }

    public void setmkdsno(int mkdsno) {
        this.mkdsno = mkdsno;
    }

    public int getmkdhalfhalf() {
        return mkdhalfhalf;
    }

    public void setmkdhalfhalf(int mkdhalfhalf) {
        this.mkdhalfhalf = mkdhalfhalf;
    }

    public int getmkdmodifierhdrid() {
        return mkdmodifierhdrid;
    }

    public void setmkdmodifierhdrid(int mkdmodifierhdrid) {
        this.mkdmodifierhdrid = mkdmodifierhdrid;
    }

    public int getmkdmodifierdtlid() {
        return mkdmodifierdtlid;
    }

    public void setmkdmodifierdtlid(int mkdmodifierdtlid) {
        this.mkdmodifierdtlid = mkdmodifierdtlid;
    }

    public String getmkdmodifierdesc() {
        return mkdmodifierdesc;
    }

    public void setmkdmodifierdesc(String mkdmodifierdesc) {
        this.mkdmodifierdesc = mkdmodifierdesc;
    }

    public int getmkdmodifierparentcode() {
        return mkdmodifierparentcode;
    }

    public void setmkdmodifierparentcode(int mkdmodifierparentcode) {
        this.mkdmodifierparentcode = mkdmodifierparentcode;
    }

    public String getmkditemremarks() {
        return mkditemremarks;
    }

    public void setmkditemremarks(String mkditemremarks) {
        this.mkditemremarks = mkditemremarks;
    }

    public int getretailoutletid() {
        return retailoutletid;
    }

    public void setretailoutletid(int retailoutletid) {
        this.retailoutletid = retailoutletid;
    }

    public String getmkdscandetails() {
        return mkdscandetails;
    }

    public void setmkdscandetails(String mkdscandetails) {
        this.mkdscandetails = mkdscandetails;
    }
}
