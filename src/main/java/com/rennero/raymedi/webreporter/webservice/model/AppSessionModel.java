/*
 * Holds one client session's details as plain strings plus the live HttpSession. Each setter and
 * getter passes its value straight through with no checks, so any field stays null until its
 * setter runs. The class also owns one static map that the whole application shares.
 */
package com.rennero.raymedi.webreporter.webservice.model;

import java.util.HashMap;

import javax.servlet.http.HttpSession;
import javax.xml.bind.annotation.XmlTransient;

public class AppSessionModel {

	private String appName;
	private String ipAddress;
	private String loginTime;
	private String loginId;
	private String deviceName;
	private String sessionId;
	private HttpSession session;
	
	/**
	 * Created once when the class loads and public, so any code can add or remove entries; nothing
	 * here defines its keys or values.
	 */
	public static HashMap<String,Object> active_session = new HashMap<>();
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public void setSession(HttpSession session) {
		this.session = session;
	}

	public String getAppName() {
		return appName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getSessionId() {
		return sessionId;
	}

	@XmlTransient
	public HttpSession getSession() {
		return session;
	}
}
