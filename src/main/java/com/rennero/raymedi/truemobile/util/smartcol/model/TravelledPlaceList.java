/*
 * JAXB-bound bean for one travelled-place entry: an int travelid, the rep and customer ids, lat
 * and lng, a title and description, transtype and processtype, a company name and a transaction
 * id.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TravelledPlaceList {

	private int travelid;
 /**
  * lat and lng are kept as strings, so no numeric range or format is enforced here, and any
  * arithmetic on them needs a parse first.
  */
 private String repid,custid,lat,lng,title,desc,transtype,processtype,cmpname,transactionId;

	public String getrepid() {
		return repid;
	}

	public void setrepid(String repid) {
		this.repid = repid;
	}

        public String getcustid() {
		return custid;
	}

	public void setcustid(String custid) {
		this.custid = custid;
	}

	public int gettravelid() {
		return travelid;
	}

	public void settravelid(int travelid) {
		this.travelid = travelid;
	}

        public String getlat() {
		return lat;
	}

	public void setlat(String lat) {
		this.lat = lat;
	}
        


        public String getlng() {
		return lng;
	}

	public void setlng(String lng) {
		this.lng = lng;
	}
        

        public String gettitle() {
		return title;
	}

	public void settitle(String title) {
		this.title = title;
	}
        
        public String getdesc() {
		return desc;
	}

	public void setdesc(String desc) {
		this.desc= desc;
	}

	public String gettranstype() {
		return transtype;
	}

	public void settranstype(String transtype) {
		this.transtype = transtype;
	}

	/**
	 * getTransactionId uses a capital T where the other getters are lowercase, but JavaBeans
	 * decapitalization still names the element transactionId.
	 */
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getprocesstype() {
		return processtype;
	}

	public void setprocesstype(String processtype) {
		this.processtype = processtype;
	}

	public String getcmpname() {
		return cmpname;
	}

	public void setcmpname(String cmpname) {
		this.cmpname = cmpname;
	}

}
