/*
 * Holds one product record as plain fields: short and full names, pack, mfr, stock quantities,
 * rates, product, mfr and sup codes, two int flags, offer quantities, a drug name, an alias code,
 * a timestamp, a company code, an item type, a vertical id and an image URL. Every member is
 * storage with a get/set pair and no value is derived. PromasListWrapper carries lists of these
 * records.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PromasList {
	
	private String prodname;
	private String prodfullname;
	private String pack;
	private String mfr;
	/**
	 * Stock figures and rates are float, so fractional quantities are allowed, but large values
	 * keep only about seven significant digits.
	 */
	private float totstock;
	private float stockqty;
	private float stockfqty;
	private float prate;
	private float srate;
	private float mrp;
	private String prodcode;
	private String mfrcode;
	private String supcode;
	/**
	 * isoffer and isactive are int, not boolean, so any integer is accepted; nothing here limits
	 * them to 0 and 1.
	 */
	private int isoffer;
	private int isactive;
	private float offer1qty;
	private float offer1fqty;
	private String drugname;
	private String aliascode;
	/**
	 * The field is timestamp but its accessors are getTimeStamp and setTimeStamp, so JAXB binds
	 * the property as timeStamp. An input element named timestamp would not set it.
	 */
	private long timestamp;
	private String compcode;
	private String itemType;
    private int itemVerticalId;
    private String imageUrl;

    /**
     * Accessor naming is mixed across this class, and JAXB derives each property name from its
     * getter: getItemType gives itemType, getProdName gives prodName, gettotStock gives totStock,
     * and getisoffer gives isoffer.
     */
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getItemVerticalId() {
        return itemVerticalId;
    }

    public void setItemVerticalId(int itemVerticalId) {
        this.itemVerticalId = itemVerticalId;
    }
	public String getcompcode(){
		return compcode;
	}

	public void setcompcode(String compcode){
		this.compcode = compcode;
	}
	
	public  long getTimeStamp() {
		return timestamp;
	}
 
	public void setTimeStamp(long timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * getProdfullName yields the property prodfullName, with a capital N, unlike the field
	 * prodfullname.
	 */
	public String getProdfullName() {
		return prodfullname;
	}
 
	public void setProdfullName(String prodfullname) {
		this.prodfullname = prodfullname;
	}
	
	public String getProdName() {
		return prodname;
	}
 
	public void setProdName(String prodname) {
		this.prodname = prodname;
	}
 
	public String getPack() {
		return pack;
	}
 
	public void setPack(String pack) {
		this.pack = pack;
	}
 
	public String getMfr() {
		return mfr;
	}
 
	public void setMfr(String mfr) {
		this.mfr = mfr;
	}
 
	public String getProdCode() {
		return prodcode;
	}
 
	public void setProdCode(String prodcode) {
		this.prodcode = prodcode;
	}
 
	public String getMfrCode() {
		return mfrcode;
	}
 
	public void setMfrCode(String mfrcode) {
		this.mfrcode = mfrcode;
	}
 
	public String getSupCode() {
		return supcode;
	}
 
	public void setSupCode(String supcode) {
		this.supcode = supcode;
	}
 
	public float gettotStock() {
		return totstock;
	}
 
	public void settotStock(float totstock) {
		this.totstock = totstock;
	}
 
	public float getStockQty() {
		return stockqty;
	}
 
	public void setStockQty(float stockqty) {
		this.stockqty = stockqty;
	}
 
	public float getStockFqty() {
		return stockfqty;
	}
 
	public void setStockFqty(float stockfqty) {
		this.stockfqty = stockfqty;
	}
 
	public float getPrate() {
		return prate;
	}
 
	public void setPrate(float prate) {
		this.prate = prate;
	}
 
	public float getSrate() {
		return srate;
	}
 
	public void setSrate(float srate) {
		this.srate = srate;
	}
 
	public float getMrp() {
		return mrp;
	}
 
	public void setMrp(float mrp) {
		this.mrp = mrp;
	}

	public int getisoffer(){
		return isoffer;
	}
	
	public void setisoffer(int isoffer) { 
		this.isoffer = isoffer;
	}
	
	public int getisactive(){
		return isactive;
	}

	public void setisactive(int isactive){ 
		this.isactive = isactive;
	}

	public float getoffer1qty(){
		return offer1qty;
	}

	public void setoffer1qty(float offer1qty){ 
		this.offer1qty = offer1qty;
	}

	public float getoffer1fqty(){
		return offer1fqty;
	}

	public void setoffer1fqty(float offer1fqty){ 
		this.offer1fqty = offer1fqty;
	}
	
	public String getdrugname() {
		return drugname;
	}
 
	public void setdrugname(String drugname) {
		this.drugname = drugname;
	}
 
	public String getaliascode() {
		return aliascode;
	}
 
	public void setaliascode(String aliascode) {
		this.aliascode = aliascode;
	}

    /**
     * imageUrl is stored as a plain String; nothing here checks its form.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
