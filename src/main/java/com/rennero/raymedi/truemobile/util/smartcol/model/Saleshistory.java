/*
 * JAXB-bound bean for one sales history line, holding invno, idate and tax as strings and qty,
 * fqty, rate, pdis and cdis as floats.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Saleshistory {

	/**
	 * idate and tax are stored as text exactly as set, with no parsing.
	 */
	private String invno,idate,tax;
	
	/**
	 * Each float starts at 0, and nothing here computes a line value from qty and rate.
	 */
	private float qty,fqty,rate,pdis,cdis;

	 

	public String getinvno() {
		return invno;
	}

	public void setinvno(String invno) {
		this.invno = invno;
	}
        
        public String getidate() {
		return idate;
	}

	public void setidate(String idate) {
		this.idate = idate;
	}
        
        public float getqty() {
		return qty;
	}

	public void setqty(float qty) {
		this.qty = qty;
	}
        
        public float getfqty() {
		return fqty;
	}

	public void setfqty(float fqty) {
		this.fqty = fqty;
	}
        
        public float getrate() {
		return rate;
	}

	public void setrate(float rate) {
		this.rate = rate;
	}
        
        public float getpdis() {
		return pdis;
	}

	public void setpdis(float pdis) {
		this.pdis = pdis;
	}
        
        public float getcdis() {
		return cdis;
	}

	public void setcdis(float cdis) {
		this.cdis = cdis;
	}
        
        public String gettax() {
		return tax;
	}

	public void settax(String tax) {
		this.tax = tax;
	}
     
}
