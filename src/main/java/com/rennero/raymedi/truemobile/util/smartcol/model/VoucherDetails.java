/*
 * JAXB-bound bean for one voucher line: a ledgerCode with its crDr value, amount, oppLedgerCode
 * and currencyAmount, plus attached bill, category, tds, tax-paid and tax lists. The setters come
 * first and the getters after, and JAXB's default access binds the get/set pairs that match by
 * name.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VoucherDetails {

	/**
	 * ledgerCode, crDr, oppLedgerCode and taxType start non-null, so callers can read them before
	 * any setter runs; serialNo and every list start null.
	 */
	private String ledgerCode="";

    private String crDr="";

    /**
     * amount and currencyAmount are doubles that start at 0; nothing here ties one to the other or
     * checks crDr against the sign.
     */
    private double amount=0;
    
    private String oppLedgerCode="";
    
    private double currencyAmount=0;
    
    private ArrayList<BillDetails> billdetails;
    
    private ArrayList categoryDetails;

    private String serialNo; 

    private ArrayList tdsDetails;

    private ArrayList taxPaidDetails;
    
    private ArrayList categoryTypes;
    
    /**
     * noOfCategories is package-private rather than private, so code in this package can set it
     * without the setter. It is kept apart from categoryTypes, and nothing here checks it against
     * that list's size.
     */
    int noOfCategories;
    
 private ArrayList taxDetails;
            private String taxType="";


    public void setLedgerCode(String ledgerCode) {
        this.ledgerCode = ledgerCode;
    }

    public void setCrDr(String crDr) {
        this.crDr = crDr;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOppLedgerCode(String oppLedgerCode) {
        this.oppLedgerCode = oppLedgerCode;
    }

    public void setCurrencyAmount(double currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setbilldetails(ArrayList<BillDetails> billdetails) {
        this.billdetails = billdetails;
    }

    public void setCategoryDetails(ArrayList categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTdsDetails(ArrayList tdsDetails) {
        this.tdsDetails = tdsDetails;
    }

    public void setTaxPaidDetails(ArrayList taxPaidDetails) {
        this.taxPaidDetails = taxPaidDetails;
    }

    public void setCategoryTypes(ArrayList categoryTypes) {
        this.categoryTypes = categoryTypes;
    }

    public void setNoOfCategories(int noOfCategories) {
        this.noOfCategories = noOfCategories;
    }

    public void setTaxDetails(ArrayList taxDetails) {
        this.taxDetails = taxDetails;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getLedgerCode() {
        return ledgerCode;
    }

    public String getCrDr() {
        return crDr;
    }

    public double getAmount() {
        return amount;
    }

    public String getOppLedgerCode() {
        return oppLedgerCode;
    }

    public double getCurrencyAmount() {
        return currencyAmount;
    }

    /**
     * Each list getter returns the stored reference, so a caller can change the list in place and
     * the change is seen by this object.
     */
    public ArrayList getCategoryDetails() {
        return categoryDetails;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public ArrayList getTdsDetails() {
        return tdsDetails;
    }

    public ArrayList getTaxPaidDetails() {
        return taxPaidDetails;
    }

    public ArrayList getCategoryTypes() {
        return categoryTypes;
    }

    public int getNoOfCategories() {
        return noOfCategories;
    }

    public ArrayList getTaxDetails() {
        return taxDetails;
    }

    public String getTaxType() {
        return taxType;
    }
}
