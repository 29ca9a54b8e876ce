/*
 * Holds one unsynced catalog mapping: the local item code with the HSN code and GST rate of its
 * catalog item. CatalogDao fills it and LocalMasterDao reads it.
 */
package com.rennero.catalogmapping.model;

public class MappedItem {

    private String itemCode;
    private String hsnCode;
    /**
     * Boxed, but CatalogDao always sets it from getDouble, so a missing rate arrives as 0.0 rather
     * than null.
     */
    private Double gstTaxRate;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public Double getGstTaxRate() {
        return gstTaxRate;
    }

    public void setGstTaxRate(Double gstTaxRate) {
        this.gstTaxRate = gstTaxRate;
    }

    @Override
    public String toString() {
        return "MappedItem{" +
                "itemCode='" + itemCode + '\'' +
                ", hsnCode='" + hsnCode + '\'' +
                ", gstTaxRate=" + gstTaxRate +
                '}';
    }

}
