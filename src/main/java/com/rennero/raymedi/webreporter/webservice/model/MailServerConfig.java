/*
 * JAXB root element holding mail server settings and an email status flag; all accessors pass
 * values through unchanged.
 */
package com.rennero.raymedi.webreporter.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MailServerConfig {

	private String serverName;
	/**
	 * Zero until set, since no default port is assigned.
	 */
	private int portNumber;
	/**
	 * Read through getisAuthRequired rather than an is-prefixed getter, so the bean property name
	 * is isAuthRequired, not authRequired.
	 */
	private boolean isAuthRequired;
	private String userName;
	private String password;
	private String fromMailId;
	private String toMailId;
	/**
	 * False until setEmailStatus is called; its accessors use a capital E, unlike the other
	 * accessors here, but both naming styles give the property emailStatus.
	 */
	private boolean emailStatus;

	public MailServerConfig(){
		
	}
	
	public String getserverName(){
		return serverName;
	}
	
	public void setserverName(String serverName){
		this.serverName = serverName;
	}
	
	public int getportNumber(){
		return portNumber;
	}
	
	public void setportNumber(int portNumber){
		this.portNumber = portNumber;
	}
	
	public boolean getisAuthRequired(){
		return isAuthRequired;
	}

	public void setisAuthRequired(boolean isAuthRequired){
		this.isAuthRequired = isAuthRequired;
	}
	
	public String getuserName(){
		return userName;
	}	
	
	public void setuserName(String userName){
		this.userName = userName;
	}
	
	public String getpassword(){
		return password;
	}	
	
	public void setpassword(String password){
		this.password = password;
	}
	
	public String getfromMailId(){
		return fromMailId;
	}	
	
	public void setfromMailId(String fromMailId){
		this.fromMailId = fromMailId;
	}
	
	public String gettoMailId(){
		return toMailId;
	}	
	
	public void settoMailId(String toMailId){
		this.toMailId = toMailId;
	}	
	
	public void setEmailStatus(boolean status){
		this.emailStatus = status;
	}
	
	public boolean getEmailStatus(){
		return emailStatus;
	}
}
