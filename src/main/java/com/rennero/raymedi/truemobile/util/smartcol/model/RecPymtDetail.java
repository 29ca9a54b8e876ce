/*
 * Holds one transaction row as plain fields: date, serial number and voucher number as strings, a
 * ledger name with four address lines, a float payment amount and a payment mode. Only storage and
 * get/set pairs live here, and RecPymtDetailWrapper carries lists of these rows.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RecPymtDetail {
    /**
     * Fields starting with a capital letter still bind through their getters, whose first letter
     * JAXB lowers, so getTransDt gives transDt and getTransVoucherNo gives transVoucherNo.
     */
    private String TransDt;
    private String TransSlNo;
    private String ledgername;
    private String ledaddress1;
    private String ledaddress2;
    private String ledaddress3;
    private String ledaddress4;
    /**
     * pymtAmount starts at 0, the float default, so a row whose amount was never set reports 0.
     */
    private float pymtAmount=0;
    private String pymtmode;
    private String TransVoucherNo;
    
    public String getTransDt() {
        return TransDt;
     }
  
    public void setTransDt(String TransDt) {
        this.TransDt = TransDt;
    }
 
    public String getTransSlNo() {
        return TransSlNo;
    }
  
    public void setTransSlNo(String TransSlNo) {
        this.TransSlNo = TransSlNo;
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
    
	public float getpymtAmount() {
        return pymtAmount;
     }
  
    public void setpymtAmount(float pymtAmount) {
        this.pymtAmount = pymtAmount;
    }
   
    /**
     * pymtmode is free text; nothing here limits it to particular values.
     */
    public String getpymtmode() {
        return pymtmode;
    }
  
    public void setpymtmode(String pymtmode) {
        this.pymtmode = pymtmode;
    }
    
    public String getTransVoucherNo() {
        return TransVoucherNo;
    }
  
    public void setTransVoucherNo(String TransVoucherNo) {
        this.TransVoucherNo = TransVoucherNo;
    }    

}
