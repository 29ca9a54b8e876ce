/*
 * Represents one order line item, with id, name, reference code, sale and market price, quantity,
 * amount, tax and discount percentages, remarks, conversion name and volume, and mrp. Its toString
 * reads this class's declared fields by reflection and hands them, together with this object and a
 * builder, to CommonFunction.SalesOrderObjectToXML. Whatever that helper appends is wrapped in an
 * orderItems element.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import com.rennero.raymedi.truemobile.util.common.CommonFunction;

import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderItems {
	
	/*
	 * Sequence should maintain if when only add/remove field */
	private int rowNo;
	private int itemId;
	private String itemName;
	private String itemReferenceCode;
	/**
	 * The price, quantity, amount and percentage fields are boxed Float, so they read null until
	 * set, and unboxing them in arithmetic throws NullPointerException. rowNo, itemId and
	 * conversionVolume are primitives and read 0 instead.
	 */
	private Float salePrice;
	private Float quantity;
	private Float itemAmount;
	private Float taxPercentage;
	private Float discountPercentage;
	private String itemRemarks;
	private Float itemMarketPrice;
	private String conversionName;
	/**
	 * conversionVolume is the only double field, and it keeps about fifteen significant digits
	 * where the Float fields keep about seven.
	 */
	private double conversionVolume;
	private Float mrp;
	
	public String getConversionName() {
		return conversionName;
	}
	public void setConversionName(String conversionName) {
		this.conversionName = conversionName;
	}
	public double getConversionVolume() {
		return conversionVolume;
	}
	public void setConversionVolume(double conversionVolume) {
		this.conversionVolume = conversionVolume;
	}
	public Float getMrp() {
		return mrp;
	}
	public void setMrp(Float mrp) {
		this.mrp = mrp;
	}
	public int getRowNo() {
		return rowNo;
	}
	public void setRowNo(int rowNo) {
		this.rowNo = rowNo;
	}
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemReferenceCode() {
		return itemReferenceCode;
	}
	public void setItemReferenceCode(String itemReferenceCode) {
		this.itemReferenceCode = itemReferenceCode;
	}
	public Float getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(Float salePrice) {
		this.salePrice = salePrice;
	}
	public Float getQuantity() {
		return quantity;
	}
	public void setQuantity(Float quantity) {
		this.quantity = quantity;
	}
	public Float getItemAmount() {
		return itemAmount;
	}
	public void setItemAmount(Float itemAmount) {
		this.itemAmount = itemAmount;
	}
	public Float getTaxPercentage() {
		return taxPercentage;
	}
	public void setTaxPercentage(Float taxPercentage) {
		this.taxPercentage = taxPercentage;
	}
	public Float getDiscountPercentage() {
		return discountPercentage;
	}
	public void setDiscountPercentage(Float discountPercentage) {
		this.discountPercentage = discountPercentage;
	} 
	public String getItemRemarks() {
		return itemRemarks;
	}
	public void setItemRemarks(String itemRemarks) {
		this.itemRemarks = itemRemarks;
	}
	public Float getItemMarketPrice() {
		return itemMarketPrice;
	}
	public void setItemMarketPrice(Float itemMarketPrice) {
		this.itemMarketPrice = itemMarketPrice;
	}
	
	@Override
	public String toString() {
		
		// getDeclaredFields returns only the fields declared in this class, private ones included
		// and inherited ones excluded, so adding or removing a field here changes the array passed
		// on.
		Field[] fields = this.getClass().getDeclaredFields();
		
		// The value 1000 is only the starting capacity, and the builder grows on its own if the
		// output is longer.
		StringBuilder strbld = new StringBuilder(1000);
		
		// The opening tag is written before the helper runs so that the field content lands inside
		// the orderItems element.
		strbld.append("<").append("orderItems").append(">");
		
		CommonFunction.SalesOrderObjectToXML(this, strbld, fields);
		
		// This writes the closing tag and a newline, so if the helper appends nothing the result
		// is "<orderItems></orderItems>" followed by a newline.
		strbld.append("<").append("/").append("orderItems").append(">").append("\n");
		
		return strbld.toString();
	}
	
}
