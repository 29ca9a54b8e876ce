/*
 * JAXB-bound bean for one rep record: identity and address strings, login fields, company code,
 * sync and expiry dates as text, integer settings, and invoice numbering values. Each private
 * field is reached only through its get/set pair, and JAXB's default access binds those pairs, so
 * element names come from the getters. For example, getrepname gives repname, while
 * getInvoicePrefix, getInvoiceNumber and getLocationId give invoicePrefix, invoiceNumber and
 * locationId. No method reads one field to compute another.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RepList {

	/**
	 * Every string field starts null; lastsyncdate and es_expdt are stored exactly as given, with
	 * no date parsing or format check.
	 */
	private String repname,repcode,repstreet,repads,repplace,repcell, repempuserid,repemppwd,cmpcode,txtes_portid,lastsyncdate,es_expdt,	invoicePrefix;
	/**
	 * These are plain ints, not booleans, and the class accepts any int value. Each starts at 0,
	 * which is also what JAXB leaves when the element is absent from the XML.
	 */
	private int repempid,reproleid,chkdecimalqty,txtDeliveryDaysfromIndent,chkes_hidesetting,chkes_hidevisit,	chkcustauth,	accessallcust,	es_lic ;
        /**
         * invoiceNumber is only stored here; nothing in this class increments it, so any next
         * number has to come in through setInvoiceNumber.
         */
        private int  	allowBilling, invoiceNumber,locationId;

	 

	public String getrepname() {
		return repname;
	}

	public void setrepname(String repname) {
		this.repname = repname;
	}
        
        public String getrepcode() {
		return repcode;
	}

	public void setrepcode(String repcode) {
		this.repcode = repcode;
	}
        
        public String getrepstreet() {
		return repstreet;
	}

	public void setrepstreet(String repstreet) {
		this.repstreet = repstreet;
	}
        
        public String getrepads() {
		return repads;
	}

	public void setrepads(String repads) {
		this.repads = repads;
	}
        
        public String getrepplace() {
		return repplace;
	}

	public void setrepplace(String repplace) {
		this.repplace = repplace;
	}
        
        public String getrepcell() {
		return repcell;
	}

	public void setrepcell(String repcell) {
		this.repcell = repcell;
	}
        
        /**
         * repempid is an int, unlike repcode, so an unset id reads as 0 rather than null.
         */
        public int getrepempid() {
		return repempid;
	}

	public void setrepempid(int repempid) {
		this.repempid = repempid;
	}
        
        public String getcmpcode() {
		return cmpcode;
	}

	public void setcmpcode(String cmpcode) {
		this.cmpcode = cmpcode;
	}
        
        public String getrepempuserid() {
		return repempuserid;
	}

	public void setrepempuserid(String repempuserid) {
		this.repempuserid = repempuserid;
	}
        
        public String getrepemppwd() {
		return repemppwd;
	}

	public void setrepemppwd(String repemppwd) {
		this.repemppwd = repemppwd;
	}
        
        public int getreproleid() {
		return reproleid;
	}

	public void setreproleid(int reproleid) {
		this.reproleid = reproleid;
	}
        
        public int getchkdecimalqty() {
		return chkdecimalqty;
	}

	public void setchkdecimalqty(int chkdecimalqty) {
		this.chkdecimalqty = chkdecimalqty;
	}
        
        public int gettxtDeliveryDaysfromIndent() {
		return txtDeliveryDaysfromIndent;
	}

	public void settxtDeliveryDaysfromIndent(int txtDeliveryDaysfromIndent) {
		this.txtDeliveryDaysfromIndent = txtDeliveryDaysfromIndent;
	}
        
        /**
         * txtes_portid is a String while txtDeliveryDaysfromIndent, with the same prefix, is an
         * int; check each getter's type before changing either.
         */
        public String gettxtes_portid() {
		return txtes_portid;
	}

	public void settxtes_portid(String txtes_portid) {
		this.txtes_portid = txtes_portid;
	}
        
        public int getchkes_hidesetting() {
		return chkes_hidesetting;
	}

	public void setchkes_hidesetting(int chkes_hidesetting) {
		this.chkes_hidesetting = chkes_hidesetting;
	}
        
        public int getchkes_hidevisit() {
		return chkes_hidevisit;
	}

	public void setchkes_hidevisit(int chkes_hidevisit) {
		this.chkes_hidevisit = chkes_hidevisit;
	}
        
        public int getchkcustauth() {
		return chkcustauth;
	}

	public void setchkcustauth(int chkcustauth) {
		this.chkcustauth = chkcustauth;
	}
        
        public int getaccessallcust() {
		return accessallcust;
	}

	public void setaccessallcust(int accessallcust) {
		this.accessallcust = accessallcust;
	}
        
        public String getlastsyncdate() {
		return lastsyncdate;
	}

	public void setlastsyncdate(String lastsyncdate) {
		this.lastsyncdate= lastsyncdate;
	}
        
        /**
         * es_lic is an int and es_expdt is text; this class does no check of one against the other
         * or against the current date.
         */
        public int getes_lic() {
		return es_lic;
	}

	public void setes_lic(int es_lic) {
		this.es_lic = es_lic;
	}
        
        public String getes_expdt() {
		return es_expdt;
	}

	public void setes_expdt(String es_expdt) {
		this.es_expdt= es_expdt;
	}
        
        public int getallowBilling() {
		return allowBilling;
	}

	public void setallowBilling(int allowBilling) {
		this.allowBilling= allowBilling;
	}
        
        public String getInvoicePrefix() {
		return invoicePrefix;
	}

	public void setInvoicePrefix(String invoicePrefix) {
		this.invoicePrefix= invoicePrefix;
	}
            public int getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(int invoiceNumber) {
		this.invoiceNumber= invoiceNumber;
	}
                public int getLocationId() {
		return locationId;
	}

	public void setLocationId(int locationId) {
		this.locationId= locationId;
	}
}
