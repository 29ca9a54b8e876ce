/*
 * JAXB-bound bean for one remark entry: an int id, the remark text, a company code and a status
 * string. Each is exposed through a lowercase get/set pair whose element name matches the field.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RemarksList {	
	/**
	 * remarksId reads as 0 until it is set or unmarshalled.
	 */
	private   int remarksId;
	private   String remarks,remarksCompcode,remarksStatus;
	
	public int getremarksId() {
		return remarksId;
	}

	public void setremarksId(int remarksId) {
		this.remarksId = remarksId;
	}

	public String getremarks() {
		return remarks;
	}

	public void setremarks(String remarks) {
		this.remarks = remarks;
	}

	public String getremarksCompcode() {
		return remarksCompcode;
	}

	public void setremarksCompcode(String remarksCompcode) {
		this.remarksCompcode= remarksCompcode;
	}
	
	public String getremarksStatus() {
		return remarksStatus;
	}

	public void setremarksStatus(String remarksStatus) {
		this.remarksStatus= remarksStatus;
	}
}
