/*
 * JAXB root element reporting product, web reporter and service versions, a minimum app version, a
 * list of AddOnVersions and an auto-login flag. The explicit null, zero and false initializers
 * match Java's defaults, so removing them would change nothing. Getters mix lowercase and
 * uppercase after get, yet JavaBeans naming gives every property a lowercase start, such as
 * baseProductName and ecommerceServiceVersion.
 */
package com.rennero.raymedi.webreporter.webservice.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProductVersionListModel {

	private String baseProductName=null;
	private double baseProductVersion =0.0;
	/**
	 * A float keeps about seven significant digits, so 1.1f widens to 1.100000023841858 when read
	 * into a double.
	 */
	private float webReporterVersion = 0.0f;
	private String webReporterBuildDate=null;
	private String ecommerceServiceVersion =null;
	private String minAppVersion =null;
	private List<AddOnVersions> addOnVersions;
	/**
	 * Exposed through isAutoLoginAllowed, so the bean property is autoLoginAllowed.
	 */
	private boolean isAutoLoginAllowed=false;
	
	
	public boolean isAutoLoginAllowed() {
		return isAutoLoginAllowed;
	}

	public void setAutoLoginAllowed(boolean isAutoLoginAllowed) {
		this.isAutoLoginAllowed = isAutoLoginAllowed;
	}

	public String getEcommerceServiceVersion() {
		return ecommerceServiceVersion;
	}

	public void setEcommerceServiceVersion(String ecommerceServiceVersion) {
		this.ecommerceServiceVersion = ecommerceServiceVersion;
	}
	
	public String getMinAppVersion() {
		return minAppVersion;
	}

	public void setMinAppVersion(String minAppVersion) {
		this.minAppVersion = minAppVersion;
	}
	
	public ProductVersionListModel(){
		
	}
	
	public String getbaseProductName() {
		return baseProductName;
	}
	
	public void setbaseProductName(String baseProductName) {
		this.baseProductName = baseProductName;
	}
	
	public double getbaseProductVersion() {
		return baseProductVersion;
	}
	
	public void setbaseProductVersion(double baseProductVersion) {
		this.baseProductVersion = baseProductVersion;
	}
	
	public float getwebReporterVersion() {
		return webReporterVersion;
	}
	
	public void setwebReporterVersion(float webReporterVersion) {
		this.webReporterVersion = webReporterVersion;
	}
	
	public void setWebReporterBuildDate(String webReporterBuildDate){
		this.webReporterBuildDate = webReporterBuildDate;
	}
	
	public String getWebReporterBuildDate(){
		return webReporterBuildDate;
	}
	
	/**
	 * Each list entry is written as its own addOnVersions element, with no wrapper element around
	 * the list.
	 */
	@XmlElement(name="addOnVersions")
	public List<AddOnVersions> getAddOnVersions(){
		return addOnVersions;
	}
	
	public void setAddOnVersions(List<AddOnVersions> addOnVersions){
		this.addOnVersions = addOnVersions;
	}
}
