/*
 * Holds one date string with five float amounts, a total and four split amounts, each starting at
 * 0 and each reached only through its own get/set pair.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RecPymtSummary {
    private String TransDt;    
    /**
     * Each amount is set on its own; nothing here keeps TotalAmount equal to the sum of the other
     * four. JAXB property names come from the getters, for example totalAmount and crCardAmt.
     */
    private float TotalAmount=0;
    private float CashAmt=0;
    private float ChequeAmt=0;
    private float CouponAmt=0;
    private float CrCardAmt=0;
    
    public String getTransDt() {
        return TransDt;
    }
  
    public void setTransDt(String TransDt) {
        this.TransDt = TransDt;
    }
 
    public float getTotalAmount() {
        return TotalAmount;
     }
  
    public void setTotalAmount(float TotalAmount) {
        this.TotalAmount = TotalAmount;
    }
    
    public float getCashAmt() {
        return CashAmt;
     }
   
    public void setCashAmt(float CashAmt) {
        this.CashAmt = CashAmt;
    }
    
    public float getChequeAmt() {
        return ChequeAmt;
     }
   
    public void setChequeAmt(float ChequeAmt) {
        this.ChequeAmt = ChequeAmt;
    }
    
    public float getCouponAmt() {
        return CouponAmt;
     }
   
    public void setCouponAmt(float CouponAmt) {
        this.CouponAmt = CouponAmt;
    }
    
    public float getCrCardAmt() {
        return CrCardAmt;
     }
   
    public void setCrCardAmt(float CrCardAmt) {
        this.CrCardAmt = CrCardAmt;
    }
}
