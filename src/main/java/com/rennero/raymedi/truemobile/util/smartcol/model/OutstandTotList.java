/*
 * Holds one summary row as plain fields: a bill count, a total balance, a code, a ledger name with
 * four address lines, and two further bill counts. Each member has a get/set pair and nothing
 * derives one value from another. OutstandTotListWrapper carries lists of these rows.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OutstandTotList {
	/**
	 * No rule ties totbal to totbills or to the return and excess counts; each is stored exactly
	 * as set.
	 */
	private int totbills;
	private float totbal;
	private String ccode;
	private String ledgername;
	private String ledaddress1;
	private String ledaddress2;
	private String ledaddress3;
	private String ledaddress4;
	private int totreturnbills;
	private int totexcessbills;
	
	/**
	 * JAXB binds the public accessor pairs, so property names follow these lower-case getters,
	 * such as ccode, totbal and totexcessbills.
	 */
	public String getccode(){
		return ccode;
	}
	
	public void setccode(String ccode){ 
		this.ccode = ccode;
	}

	public float gettotbal(){
		return totbal;
	}
	
	public void settotbal(float totbal) {
		this.totbal = totbal;
	}
	
	public int gettotbills(){
		return totbills;
	}
	
	public void settotbills(int totbills) {
		this.totbills = totbills;
	}
	
	public String getledgername() {
		return this.ledgername;
	}
	
	public void setledgername(String ledgername){
			
		this.ledgername = ledgername;
	}
	
	public String getledaddress1() {
		return this.ledaddress1;
	}
	
	public void setledaddress1(String ledaddress1){
			
		this.ledaddress1 = ledaddress1;
	}
	
	public String getledaddress2() {
		return this.ledaddress2;
	}
	
	public void setledaddress2(String ledaddress2){
			
		this.ledaddress2 = ledaddress2;
	}
	
	public String getledaddress3() {
		return this.ledaddress3;
	}
	
	public void setledaddress3(String ledaddress3){
			
		this.ledaddress3 = ledaddress3;
	}
	
	public String getledaddress4() {
		return this.ledaddress4;
	}
	
	public void setledaddress4(String ledaddress4){
			
		this.ledaddress4 = ledaddress4;
	}

	public int gettotreturnbills(){
		return totreturnbills;
	}
	
	public void settotreturnbills(int totreturnbills) {
		this.totreturnbills = totreturnbills;
	}

	public int gettotexcessbills(){
		return totexcessbills;
	}
	
	public void settotexcessbills(int totexcessbills) {
		this.totexcessbills = totexcessbills;
	}
	
	
}
