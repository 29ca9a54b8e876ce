/*
 * Carries one product row for XML binding, from plain codes, names, rates and ids down to
 * prodInstOptHdrName. That list nests ProductInstOptHdrNameList headers, which in turn hold
 * ProductInstructionList and ProductOptionalList entries. The class has no logic: a binder creates
 * each level through its implicit no-argument constructor and fills it through the setters. It
 * implements DummyRow through setDummy, and unset numbers read as 0 while unset strings and the
 * list read as null.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProductList implements DummyRow {

    private int prodCode;
    private String prodName;
    private String prodShortName;
    /**
     * prodOptConfig is kept as text and prodOptConfigDummyCode as a separate int; neither setter
     * reads or changes the other.
     */
    private String prodOptConfig;
    /**
     * prodCategoryCode is a plain int; nothing here checks it against any CategoryList code, so an
     * unknown code is stored as given.
     */
    private int prodCategoryCode;
    private int prodOptConfigDummyCode;
    private int prodItemType;
    private String prodItemPre;
    private String prodDishPrep;
    /**
     * Underscores carry over into the accessor names, so getProdMid_Max_Rate binds as
     * prodMid_Max_Rate and getProdretail_outlet_id as prodretail_outlet_id.
     */
    private double prodMid_Max_Rate;
    /**
     * prodMid_Max_Rate and prodMid_Mrp are doubles stored independently; nothing here compares or
     * rounds them.
     */
    private double prodMid_Mrp;
    private int prodMid_CompId;
    private int prodMid_DiviId;
    private int prodMid_LocaId;
    private int prodretail_outlet_id;
    /**
     * Null until set; the getter returns the stored list itself, so adding or removing headers
     * through it changes this product.
     */
    private List<ProductInstOptHdrNameList> prodInstOptHdrName;
    private String dummy;

    public int getProdCode() {
        return prodCode;
    }

    public void setProdCode(int prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdShortName() {
        return prodShortName;
    }

    public void setProdShortName(String prodShortName) {
        this.prodShortName = prodShortName;
    }

    public String getProdOptConfig() {
        return prodOptConfig;
    }

    public void setProdOptConfig(String prodOptConfig) {
        this.prodOptConfig = prodOptConfig;
    }

    public int getProdCategoryCode() {
        return prodCategoryCode;
    }

    public void setProdCategoryCode(int prodCategoryCode) {
        this.prodCategoryCode = prodCategoryCode;
    }

    public int getProdOptConfigDummyCode() {
        return prodOptConfigDummyCode;
    }

    public void setProdOptConfigDummyCode(int prodOptConfigDummyCode) {
        this.prodOptConfigDummyCode = prodOptConfigDummyCode;
    }

    public int getProdItemType() {
        return prodItemType;
    }

    public void setProdItemType(int prodItemType) {
        this.prodItemType = prodItemType;
    }

    public String getProdItemPre() {
        return prodItemPre;
    }

    public void setProdItemPre(String prodItemPre) {
        this.prodItemPre = prodItemPre;
    }

    public String getProdDishPrep() {
        return prodDishPrep;
    }

    public void setProdDishPrep(String prodDishPrep) {
        this.prodDishPrep = prodDishPrep;
    }

    public double getProdMid_Max_Rate() {
        return prodMid_Max_Rate;
    }

    public void setProdMid_Max_Rate(double prodMid_Max_Rate) {
        this.prodMid_Max_Rate = prodMid_Max_Rate;
    }

    public double getProdMid_Mrp() {
        return prodMid_Mrp;
    }

    public void setProdMid_Mrp(double prodMid_Mrp) {
        this.prodMid_Mrp = prodMid_Mrp;
    }

    public int getProdMid_CompId() {
        return prodMid_CompId;
    }

    public void setProdMid_CompId(int prodMid_CompId) {
        this.prodMid_CompId = prodMid_CompId;
    }

    public int getProdMid_DiviId() {
        return prodMid_DiviId;
    }

    public void setProdMid_DiviId(int prodMid_DiviId) {
        this.prodMid_DiviId = prodMid_DiviId;
    }

    public int getProdMid_LocaId() {
        return prodMid_LocaId;
    }

    public void setProdMid_LocaId(int prodMid_LocaId) {
        this.prodMid_LocaId = prodMid_LocaId;
    }

    public int getProdretail_outlet_id() {
        return prodretail_outlet_id;
    }

    public void setProdretail_outlet_id(int prodretail_outlet_id) {
        this.prodretail_outlet_id = prodretail_outlet_id;
    }

    public List<ProductInstOptHdrNameList> getProdInstOptHdrName() {
        return prodInstOptHdrName;
    }

    public void setProdInstOptHdrName(List<ProductInstOptHdrNameList> prodInstOptHdrName) {
        this.prodInstOptHdrName = prodInstOptHdrName;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
