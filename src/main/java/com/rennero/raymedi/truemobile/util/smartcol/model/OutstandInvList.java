/*
 * Holds one outstanding-invoice row as plain fields: sequence number, number, type and date as
 * strings; amount, balance, discount, discount percentage and goods value as floats; a code, a
 * ledger name with four address lines, and an age in days. It computes nothing. Each accessor
 * reads or writes one field as given, and OutstandInvListWrapper carries lists of these rows.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OutstandInvList {
	
	private String invseqno;
	private String invno;
	private String invtype;
	private String invdate;
	/**
	 * Amounts are float, which keeps about seven significant digits: 123456.78 is stored as
	 * 123456.78125, because floats between 65536 and 131072 are spaced 0.0078125 apart.
	 */
	private float invamt;
	private float invbal;
	private float billdiscount;
	private float discperc;	
	private String invccode;
	private String ledgername;
	private String ledaddress1;
	private String ledaddress2;
	private String ledaddress3;
	private String ledaddress4;
	private float invgdsval;
	private int agedays;
		
	/**
	 * Under JAXB's default access, the public get/set pairs are bound, not the private fields, so
	 * these lower-case accessors give property names such as agedays. Renaming an accessor changes
	 * that name. No setter here checks its input, so a negative age, or a balance above the
	 * amount, is stored unchanged.
	 */
	public int getagedays(){
		
		return agedays;
	}

	public void setagedays(int agedays){
		
		this.agedays = agedays;
	}
	
	public String getinvseqno(){
		
		return invseqno;
	}

	public void setinvseqno(String invseqno){
		
		this.invseqno = invseqno;
	}


	public String getinvno(){
		return invno;
	}

	public void setinvno(String invno){
		this.invno = invno;
	}
	
	public String getinvdate(){
		return invdate;
	}

	public void setinvdate(String invdate){
		this.invdate = invdate;
	}

	public float getinvamt(){
		return invamt;
	}

	public void setinvamt(float invamt){
		this.invamt = invamt;
	}
	
	public float getbilldiscount(){
		return billdiscount;
	}

	public void setbilldiscount(float billdiscount){
		this.billdiscount = billdiscount;
	}

	public float getdiscperc(){
		return discperc;
	}

	public void setdiscperc(float discperc){
		this.discperc = discperc;
	}
	
	public String getinvtype() {
		return this.invtype;
	}

	public void setinvtype(String invtype) {
		this.invtype = invtype;
	}

	public String getinvccode() {
		return this.invccode;
	}

	public void setinvccode(String invccode) {
		this.invccode = invccode;
	}
	
	public float getinvbal(){
		return invbal;
	}

	public void setinvbal(float invbal){
		this.invbal = invbal;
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
	
	public float getinvgdsval(){
		return invgdsval;
	}
	
	public void setinvgdsval(float invgdsval){
		this.invgdsval = invgdsval;
	}

}
