/*
 * Carries the fields of one receipt request: company, division and location ids, a date, a party
 * code, representative and employee ids, amount and discount, payment mode with cheque details, a
 * bill adjustment mode, counter, user, a reference voucher, two int flags, two remark strings and
 * a list of adjusted bills. The constructor gives every field except the list a non-null starting
 * value, so a caller need only set what differs. Beyond that, only plain accessors run.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProcessReceipt {
	private String compid;
	private int divisionid;
	private int locationid;
	private int actype;
	private String trdate;
	private String ccode;
	private String repid;
	private int empid;
	/**
	 * Amount and discount are double, unlike the float amounts in the other models here, so a
	 * float value copied in widens without loss.
	 */
	private double amount;
	private double discount;
	private String others;;
	private String othersledgercodes;
	private String paymentmode;
	private String chequeno;
	private String chequedt;
	private String chequebankname;
	private String chequebankid;
	private String billadjustmentmode;
	private String counter;
	private String userid;
	/**
	 * refvoucherno is a long starting at 0; the constructor sets it explicitly even though 0 is
	 * also the Java default.
	 */
	private long refvoucherno;
	private int isde;
	private String remarks;
	private String dbnotermks;
	private int isonacc;
	/**
	 * The constructor does not set this list, so getadjustedbilldetails returns null until the
	 * setter runs or unmarshalled input supplies it.
	 */
	private List<BillDetails> adjustedbilldetails;
	
	/**
	 * JAXB creates instances through this constructor before applying the elements present in the
	 * input, so any element left out keeps the value set here: empty strings, zeros, actype 1,
	 * paymentmode cash and billadjustmentmode auto. For example, input carrying only ccode and
	 * amount yields paymentmode cash and actype 1.
	 */
	public ProcessReceipt(){

		this.compid = "";
		this.divisionid = 0;
		this.locationid = 0;
		// actype is the only numeric field that starts at 1 rather than 0.
		this.actype = 1;
		this.trdate ="";
		this.ccode = "";
		this.repid = "";
		this.empid = 0;
		this.amount = 0;
		this.discount = 0;
		this.others = "";
		this.othersledgercodes = "";
		// Payment mode and bill adjustment mode default to the lower-case strings cash and auto;
		// code that compares these values must match that case.
		this.paymentmode = "cash";
		this.chequeno = "";
		this.chequedt ="";
		this.chequebankname ="";
		this.chequebankid = "";
		this.billadjustmentmode = "auto";
		this.counter = "";
		this.userid ="";
		this.refvoucherno = 0;
		this.isde = 0;
		this.remarks = "";
		this.dbnotermks = "";
		this.isonacc = 0;
	}
	
	/**
	 * Accessor names are all lower case, so JAXB property names follow them, for example compid
	 * and adjustedbilldetails. The String setters accept null without checks, which overwrites the
	 * empty-string default.
	 */
	public String getcompid(){
		return compid;
	}
	
	public void setcompid(String compid){ 
		this.compid = compid;
	}
	
	public int getisonacc(){
		return isonacc;
	}
	
	public void setisonacc(int isonacc){ 
		this.isonacc = isonacc;
	}
	
	public int getisde(){
		return isde;
	}
	
	public void setisde(int isde){ 
		this.isde = isde;
	}
	
	public int getdivisionid(){
		return divisionid;
	}
	
	public void setdivisionid(int DivisionId){ 
		this.divisionid = DivisionId;
	}

	public int getlocationid(){
		return locationid;
	}

	public void setlocationid(int LocationId){ 
		this.locationid = LocationId;
	}	
	
	public String getccode(){
		return ccode;
	}
	
	public void setccode(String ccode){ 
		this.ccode = ccode;
	}

	public String gettrdate(){
		return trdate;
	}
	
	public void settrdate(String trdate){ 
		this.trdate = trdate;
	}
	
	public int getactype(){
		return actype;
	}

	public void setactype(int Actype){ 
		this.actype = Actype;
	}
	
	public String getrepid(){
		return repid;
	}

	public void setrepid(String repid){ 
		this.repid = repid;
	}
	
	public int getempid(){
		return empid;
	}

	public void setempid(int empid){ 
		this.empid = empid;
	}
	
	public double getamount(){
		return amount;
	}

	public void setamount(double amount){ 
		this.amount = amount;
	}
	
	public double getdiscount(){
		return discount;
	}

	public void setdiscount(double Discount){ 
		this.discount = Discount;
	}
	
	public String getothers(){
		return others;
	}

	public void setothers(String Others){ 
		this.others = Others;
	}
	
	public String getothersledgercodes(){
		return othersledgercodes;
	}

	public void setothersledgercodes(String OthersLedgerCodes){ 
		this.othersledgercodes = OthersLedgerCodes;
	}
	
	public String getpaymentmode(){
		return paymentmode;
	}

	public void setpaymentmode(String PaymentMode){ 
		this.paymentmode = PaymentMode;
	}
	
	public String getchequeno(){
		return chequeno;
	}

	public void setchequeno(String chequeno){ 
		this.chequeno = chequeno;
	}
	
	public String getchequedt(){
		return chequedt;
	}

	public void setchequedt(String ChequeDt){ 
		this.chequedt = ChequeDt;
	}
	
	public String getchequebankname(){
		return chequebankname;
	}

	public void setchequebankname(String ChequeBankName){ 
		this.chequebankname = ChequeBankName;
	}
	
	public String getchequebankid(){
		return chequebankid;
	}

	public void setchequebankid(String chequebankid){ 
		this.chequebankid = chequebankid;
	}
	
	public String getbilladjustmentmode(){
		return billadjustmentmode;
	}

	public void setbilladjustmentmode(String BillAdjustmentMode){ 
		this.billadjustmentmode = BillAdjustmentMode;
	}
	
	public long getrefvoucherno(){
		return refvoucherno;
	}

	public void setrefvoucherno(long RefVoucherNo){ 
		this.refvoucherno = RefVoucherNo;
	}

	public String getcounter(){
		return counter;
	}

	public void setcounter(String Counter){ 
		this.counter = Counter;
	}
	
	public String getuserid(){
		return userid;
	}

	public void setuserid(String UserId){ 
		this.userid = UserId;
	}
	
	public String getremarks(){
		return remarks;
	}

	public void setremarks(String remarks){ 
		this.remarks = remarks;
	}
	
	public String getdbnotermks(){
		return dbnotermks;
	}

	public void setdbnotermks(String dbnotermks){ 
		this.dbnotermks = dbnotermks;
	}
	
	public List<BillDetails> getadjustedbilldetails(){
		return adjustedbilldetails;
	}

	public void setadjustedbilldetails(List<BillDetails> adjustedbilldetails){ 
		this.adjustedbilldetails = adjustedbilldetails;
	}
	
}
