/*
 * Holds one transaction record as a JAXB-bound bean: the party ledger and its four address lines,
 * voucher and cheque fields, four amounts, and the bills it was adjusted against. JAXB's default
 * access binds each public get/set pair rather than the private fields, and names each element by
 * decapitalizing what follows "get", so getTransDt gives transDt while getpymtAmount stays
 * pymtAmount. No method derives one amount from another, so netamount holds whatever a caller
 * sets.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RecPymtTransactionDetail {
	/**
	 * TransDt and chequedt are kept as plain strings, so no date format is parsed or checked here.
	 */
	private String TransDt;
	private String partyledgercode, TransSlNo,ledgername,ledaddress1,ledaddress2,ledaddress3,ledaddress4,deleted_remark;
	/**
	 * The four amounts start at 0, so an amount missing from unmarshalled XML reads back as 0
	 * rather than as an absent value.
	 */
	private float pymtAmount = 0,discamount = 0, OtherAdjAmount = 0,netamount = 0;
	private String vouchertype,chequeno,chequedt,chequebankname,TransVoucherNo;
	/**
	 * Stays null until setadjustedbilldetails runs, and the setter keeps the caller's list
	 * reference, so later changes to that list show through the getter.
	 */
	private List<BillDetails> adjustedbilldetails;
	public String getTransDt() {
		return TransDt;
	}
	public void setTransDt(String TransDt) {
		this.TransDt = TransDt;
	}
	public String getpartyledgercode() {
		return partyledgercode;
	}
	public void setpartyledgercode(String partyledgercode) {
		this.partyledgercode = partyledgercode;
	}
	public String getTransSlNo() {
		return TransSlNo;
	}
	public void setTransSlNo(String  TransSlNo) {
		this.TransSlNo = TransSlNo;
	}
        public String getledgername() {
		return ledgername;
	}

	public void setledgername(String ledgername) {
		this.ledgername = ledgername;
	}
            public String getledaddress1() {
		return ledaddress1;
	}

	public void setledaddress1(String ledaddress1) {
		this.ledaddress1 = ledaddress1;
	}
           public String getledaddress2() {
		return ledaddress2;
	}

	public void setledaddress2(String ledaddress2) {
		this.ledaddress2 = ledaddress2;
	}
               public String getledaddress3() {
		return ledaddress3;
	}

	public void setledaddress3(String ledaddress3) {
		this.ledaddress3 = ledaddress3;
	}
           public String getledaddress4() {
		return ledaddress4;
	}

	public void setledaddress4(String ledaddress4) {
		this.ledaddress4 = ledaddress4;
	}
                      public String getdeleted_remark() {
		return deleted_remark;
	}

	public void setdeleted_remark(String deleted_remark) {
		this.deleted_remark = deleted_remark;
	}
                  public float getpymtAmount() {
		return pymtAmount;
	}

	public void setpymtAmount(float pymtAmount) {
		this.pymtAmount= pymtAmount;
	}
         public float getOtherAdjAmount() {
		return OtherAdjAmount;
	}

	public void setOtherAdjAmount(float OtherAdjAmount) {
		this.OtherAdjAmount= OtherAdjAmount;
	}
                public float getdiscamount() {
		return discamount;
	}

	public void setdiscamount(float discamount) {
		this.discamount= discamount;
	}
           public float getnetamount() {
		return netamount;
	}

	public void setnetamount(float netamount) {
		this.netamount= netamount;
	}
              public String getvouchertype() {
		return vouchertype;
	}

	public void setvouchertype(String vouchertype) {
		this.vouchertype= vouchertype;
	}
                
            public String getchequeno() {
		return chequeno;
	}

	public void setchequeno(String chequeno) {
		this.chequeno= chequeno;
	}
                  public String getchequedt() {
		return chequedt;
	}

	public void setchequedt(String chequedt) {
		this.chequedt= chequedt;
	}
                      public String getchequebankname() {
		return chequebankname;
	}

	public void setchequebankname(String chequebankname) {
		this.chequebankname= chequebankname;
	}
                        public String getTransVoucherNo() {
		return TransVoucherNo;
	}

	public void setTransVoucherNo(String TransVoucherNo) {
		this.TransVoucherNo= TransVoucherNo;
	}
	/**
	 * Returns the stored list itself, so a caller that adds to it changes this record's bills;
	 * when marshalled, each BillDetails becomes its own repeated adjustedbilldetails element.
	 */
	public List<BillDetails> getadjustedbilldetails() {
		return adjustedbilldetails;
	}

	public void setadjustedbilldetails(List<BillDetails> adjustedbilldetails) {
		this.adjustedbilldetails = adjustedbilldetails;
	}
}
