/*
 * Reports a status together with network details. Every field except message starts at a
 * placeholder, so a model returned without any setter calls reads as status failure with NA
 * addresses. Unlike most models here, it has no @XmlRootElement.
 */
package com.rennero.raymedi.webreporter.webservice.model;

public class PortStatusModel {
	
	/**
	 * Stays "failure" unless a caller sets another value, so success must be set explicitly.
	 */
	private String status ="failure";
	/**
	 * The only field with no default; it is null until setMessage is called.
	 */
	private String message;
	private String lanIp = "NA";
	private String lanIpConfig = "NA";
	private String internetConnectivity = "NA";
	private String wanIp = "NA";
	private String storeUrl = "No store url available";
	
	public String getWanIp() {
		return wanIp;
	}
	
	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}
	
	public String getLanIp() {
		return lanIp;
	}
	
	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}
	
	public String getInternetConnectivity() {
		return internetConnectivity;
	}
	
	public void setInternetConnectivity(String internetConnectivity) {
		this.internetConnectivity = internetConnectivity;
	}
	
	public String getLanIpConfig() {
		return lanIpConfig;
	}
	
	public void setLanIpConfig(String lanIpConfig) {
		this.lanIpConfig = lanIpConfig;
	}
	
	public String getStoreUrl() {
		return storeUrl;
	}
	
	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
