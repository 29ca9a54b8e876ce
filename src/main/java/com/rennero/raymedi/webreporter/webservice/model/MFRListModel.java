/*
 * JAXB root element describing one manufacturer with its contact strings and a list of MfrItems,
 * which are marshalled as nested elements.
 */
package com.rennero.raymedi.webreporter.webservice.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MFRListModel {

	private String mfrCode;
	private String mfrName;
	private String mfrPhone;
	private String mfrEmail;
	/**
	 * Stored by reference: the getter returns the same list the setter received, so later changes
	 * to that list show in the model, and it stays null until set.
	 */
	private List<MfrItems> mfrItems;
	
	public MFRListModel() {
		
	}
	
	public String getmfrCode() {
		return mfrCode;
	}
	
	public void setmfrCode(String mfrCode) {
		this.mfrCode = mfrCode;
	}
	
	public String getmfrName() {
		return mfrName;
	}
	
	public void setmfrName(String mfrName) {
		this.mfrName = mfrName;
	}
	
	public String getmfrPhone() {
		return mfrPhone;
	}
	
	public void setmfrPhone(String mfrPhone) {
		this.mfrPhone = mfrPhone;
	}
	
	public String getmfrEmail() {
		return mfrEmail;
	}
	
	public void setmfrEmail(String mfrEmail) {
		this.mfrEmail = mfrEmail;
	}
	
	public List<MfrItems> getmfrItems() {
		return mfrItems;
	}
	
	public void setmfrItems(List<MfrItems> mfrItems) {
		this.mfrItems = mfrItems;
	}
}
