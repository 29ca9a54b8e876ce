/*
 * Carries one order header and its line items for XML binding: a set of int, long, double and
 * String scalars plus orderProductList, which nests one OrderProductList object per entry. Nothing
 * is validated or computed; a binder builds the object through the implicit no-argument
 * constructor and sets each value through its setter. Every accessor except the list pair spells
 * the part after get/set in lower case. A bean-property binder takes the property name from that
 * part, so getmkhtableno binds as mkhtableno, and renaming a method renames the bound property.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderList {

    /**
     * An unset int, long or double reads as 0, so an absent value can't be told apart from a real
     * zero.
     */
    private int mkhtableno;
    private int mkhguest;
    private int mkhstewid;
    private int mkhwaiterno;
    private int mkhcompid;
    private int mkhdiviid;
    private int retailoutletid;
    private int mkhlocaid;
    private String mkhkitchennote;
    private String mkhdate;
    private String ts;
    /**
     * Held as long, so values above the int maximum of 2147483647 still fit.
     */
    private long mkhbillno;
    /**
     * mkhcasdiscperc and mkhcasdiscamt are stored independently; no code here derives one from the
     * other.
     */
    private double mkhcasdiscperc;
    private double mkhcasdiscamt;
    private String mkhstatus;
    private int mkhguestgroup;
    /**
     * Stays null until setOrderProductList is called; the getter hands back the stored list
     * itself, so edits by a caller change this order's lines.
     */
    private List<OrderProductList> orderProductList;

    public int getmkhtableno() {
        return mkhtableno;
    }

    public void setmkhtableno(int mkhtableno) {
        this.mkhtableno = mkhtableno;
    }

    public int getmkhguest() {
        return mkhguest;
    }

    public void setmkhguest(int mkhguest) {
        this.mkhguest = mkhguest;
    }

    public int getmkhstewid() {
        return mkhstewid;
    }

    public void setmkhstewid(int mkhstewid) {
        this.mkhstewid = mkhstewid;
    }

    public int getmkhwaiterno() {
        return mkhwaiterno;
    }

    public void setmkhwaiterno(int mkhwaiterno) {
        this.mkhwaiterno = mkhwaiterno;
    }

    public int getmkhcompid() {
        return mkhcompid;
    }

    public void setmkhcompid(int mkhcompid) {
        this.mkhcompid = mkhcompid;
    }

    public int getmkhdiviid() {
        return mkhdiviid;
    }

    public void setmkhdiviid(int mkhdiviid) {
        this.mkhdiviid = mkhdiviid;
    }

    public int getretailoutletid() {
        return retailoutletid;
    }

    public void setretailoutletid(int retailoutletid) {
        this.retailoutletid = retailoutletid;
    }

    public int getmkhlocaid() {
        return mkhlocaid;
    }

    public void setmkhlocaid(int mkhlocaid) {
        this.mkhlocaid = mkhlocaid;
    }

    public String getmkhkitchennote() {
        return mkhkitchennote;
    }

    public void setmkhkitchennote(String mkhkitchennote) {
        this.mkhkitchennote = mkhkitchennote;
    }

    public String getmkhdate() {
        return mkhdate;
    }

    public void setmkhdate(String mkhdate) {
        this.mkhdate = mkhdate;
    }

    public String getts() {
        return ts;
    }

    public void setts(String ts) {
        this.ts = ts;
    }

    public long getmkhbillno() {
        return mkhbillno;
    }

    public void setmkhbillno(long mkhbillno) {
        this.mkhbillno = mkhbillno;
    }

    public double getmkhcasdiscperc() {
        return mkhcasdiscperc;
    }

    public void setmkhcasdiscperc(double mkhcasdiscperc) {
        this.mkhcasdiscperc = mkhcasdiscperc;
    }

    public double getmkhcasdiscamt() {
        return mkhcasdiscamt;
    }

    public void setmkhcasdiscamt(double mkhcasdiscamt) {
        this.mkhcasdiscamt = mkhcasdiscamt;
    }

    public String getmkhstatus() {
        return mkhstatus;
    }

    public void setmkhstatus(String mkhstatus) {
        this.mkhstatus = mkhstatus;
    }

    public int getmkhguestgroup() {
        return mkhguestgroup;
    }

    public void setmkhguestgroup(int mkhguestgroup) {
        this.mkhguestgroup = mkhguestgroup;
    }

    public List<OrderProductList> getOrderProductList() {
        return orderProductList;
    }

    public void setOrderProductList(List<OrderProductList> orderProductList) {
        this.orderProductList = orderProductList;
    }
}
