/*
 * JAXB root element carrying a license number and a phone number as strings, both null until set;
 * the accessors do no trimming or validation.
 */
package com.rennero.raymedi.webreporter.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PeergroupModel {

	private String licenseNumber;
	private String phoneNumber;
	
	public PeergroupModel() {
		
	}
	
	public String getlicenseNumber() {
		return licenseNumber;
	}
	
	public void setlicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	
	public String getphoneNumber() {
		return phoneNumber;
	}
	
	public void setphoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
