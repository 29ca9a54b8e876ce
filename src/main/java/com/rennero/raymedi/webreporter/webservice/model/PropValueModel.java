/*
 * Wraps one string value that starts as an empty string rather than null.
 */
package com.rennero.raymedi.webreporter.webservice.model;

public class PropValueModel {

	String propValue = "";

	public String getPropValue() {
		return propValue;
	}

	public void setPropValue(String propValue) {
		this.propValue = propValue;
	}
	
	
}
