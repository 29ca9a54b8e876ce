/*
 * Holds one order entry as a JAXB root element with compid, repid, retailoutletid, sohrefno,
 * trdate, ccode, sohordtype, sohpcode, sohstock, sohaskqty, remarks and ts. All fields are
 * declared together at the top and are reached through lower-case accessors that do no checks or
 * conversion.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderInfoList {
		
		private String compid;
		/**
		 * The int and long fields default to 0 when never set, so a 0 in retailoutletid, sohrefno
		 * or sohordtype cannot be told apart from a missing value.
		 */
		private int retailoutletid;
		private String repid;
		private long sohrefno;
		/**
		 * trdate and ts are strings, so this class does no date parsing or format checking and
		 * returns whatever was set.
		 */
		private String trdate;
		private String ccode;
		private int sohordtype;
		private String sohpcode;
		/**
		 * sohstock and sohaskqty are floats, so fractional quantities such as 1.5 survive, but
		 * only to about seven significant digits.
		 */
		private float sohstock;
		private float sohaskqty;
		private String remarks;
		private String ts;
				
		public String getcompid(){
			return compid;
		}
		public void setcompid(String compid){
			this.compid = compid;
		}
		
		public float getsohstock(){
			return sohstock;
		}
		public void setsohstock(float sohstock){
			this.sohstock = sohstock;
		}
		
		public float getsohaskqty(){
			return sohaskqty;
		}
		public void setsohaskqty(float sohaskqty){
			this.sohaskqty = sohaskqty;
		}
		
		public String getsohpcode(){
			return sohpcode;
		}
		public void setsohpcode(String sohpcode){
			this.sohpcode = sohpcode;
		}
		public int getsohordtype(){
			return sohordtype;
		}
		public void setsohordtype(int sohordtype){
			this.sohordtype = sohordtype;
		}
		public int getretailoutletid(){
			return retailoutletid;
		}
		public void setretailoutletid(int retailoutletid){
			this.retailoutletid = retailoutletid;
		}
		public String getrepid(){
			return repid;
		}
		public void setrepid(String repid){
			this.repid = repid;
		}
		public String gettrdate(){
			return trdate;
		}
		public void settrdate(String trdate){
			this.trdate = trdate;
		}
		public String getts(){
			return ts;
		}
		public void setts(String ts){
			this.ts = ts;
		}
		public long getsohrefno(){
			return sohrefno;
		}
		public void setsohrefno(long sohrefno){
			this.sohrefno = sohrefno;
		}
		public String getccode(){
			return ccode;
		}
		public void setccode(String ccode){
			this.ccode = ccode;
		}
		public String getremarks(){
			return remarks;
		}
		public void setremarks(String remarks){
			this.remarks = remarks;
		}
	}
