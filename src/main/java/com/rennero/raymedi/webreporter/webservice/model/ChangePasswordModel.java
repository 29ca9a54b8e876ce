/*
 * JAXB root element carrying a user name and two passwords. Setters store values as given, and
 * each getter trims on read, so " abc " comes back as "abc".
 */
package com.rennero.raymedi.webreporter.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ChangePasswordModel {

	private String userName;
	private String oldPassword;
	private String newPassword;
	
	public ChangePasswordModel() {
		
	}
	
	public String getuserName() {
		// Throws NullPointerException if the field was never set, and the same holds for the other
		// two getters.
		return userName.trim();
	}
	
	public void setuserName(String userName) {
		this.userName = userName;
	}
	
	public String getoldPassword() {
		return oldPassword.trim();
	}
	
	public void setoldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
		
	public String getnewPassword() {
		return newPassword.trim();
	}
	
	public void setnewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
