/*
 * Carries one bill's references and amounts for JAXB. Every property except dummy has a starting
 * value. An object made by the no-arg constructor therefore reads as zero amounts and empty
 * strings until setters fill it.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BillDetails {

    private long billseqno  = 0;
    private String billrefno = "";
    private String billdate = "";
    /**
     * These boxed Double fields start at 0.0 and are set only through setters that take a
     * primitive double. They never hold null, so the unboxing in their getters cannot throw.
     */
    private Double billamount = 0.0;
    private String invoiceno = "";
    private Double mrcamt = 0.0;
    private Double adjustedamount = 0.0;
    private Double actadjustedamount = 0.0;
    /**
     * The discount, shortage and excess fields are primitives, so their 0.0 initialisers only
     * restate Java's default.
     */
    private double discperc = 0.0;
    private double discamt = 0.0;
    private double shortage = 0.0;
    private double excess = 0.0;
    /**
     * Unlike the other strings, dummy starts as null, so code reading it must allow for null.
     */
    private String dummy;


    public String getDummy() {
        return dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }


    /**
     * JAXB names the property billseqno after this getter and setter pair, not after the private
     * field. Both sides of the pair must keep the same spelling to stay bound.
     */
    public long getbillseqno() {
        return billseqno;

    }

    public void setbillseqno(long BillSeqNo) {
        this.billseqno = BillSeqNo;
    }

    public String getbillrefno() {
        return billrefno;

    }

    public void setbillrefno(String BillrefNo) {
        this.billrefno = BillrefNo;
    }


    public String getbilldate() {
        return billdate;
    }
    public void setbilldate(String billdate) {
        this.billdate = billdate;
    }


    /**
     * The accessor pair uses double while the field is a Double, so the XML property is a plain
     * number. A value of 12.5 set here is read back as 12.5 after auto-unboxing.
     */
    public double getbillamount() {
        return billamount;
    }
    public void setbillamount(double billamount) {
        this.billamount = billamount;
    }


    public String getinvoiceno() {
        return invoiceno;
    }
    public void setinvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public double getmrcamt() {
        return mrcamt;
    }
    public void setmrcamt(double mrcamt) {
        this.mrcamt = mrcamt;
    }

    public double getadjustedamount() {
        return adjustedamount;

    }

    public void setadjustedamount(double AdjustedAmount) {
        this.adjustedamount= AdjustedAmount;
    }
    public double getactadjustedamount() {
        return actadjustedamount;
    }
    public void setactadjustedamount(double actadjustedamount) {
        this.actadjustedamount = actadjustedamount;
    }
    public double getdiscperc() {
        return discperc;
    }
    public void setdiscperc(double discperc) {
        this.discperc = discperc;
    }

    public double getdiscamt() {
        return discamt;
    }
    public void setdiscamt(double discamt) {
        this.discamt = discamt;
    }

    public double getshortage() {
        return shortage;
    }
    public void setshortage(double shortage) {
        this.shortage = shortage;
    }

    public double getexcess() {
        return excess;
    }
    public void setexcess(double excess) {
        this.excess = excess;
    }


}
