/*
 * Holds one company record for JAXB: three strings and four int settings. Each is bound through a
 * getter and setter pair, and the accessor's name, not the field's, sets the element name.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CompanyList {
    private String companyname;
    private String companymobile;
    private String companycode;
    /**
     * These int settings stay 0 when their element is absent from the input.
     */
    private int istrac;
    private int isDefault;
    private int multibill;
    private int isMaster;

    /**
     * This getter maps to the element companyName while the field is companyname, so renaming the
     * accessor changes the XML.
     */
    public String getCompanyName() {
        return companyname;
    }

    public void setCompanyName(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyCode() {
        return companycode;
    }

    public void setCompanyCode(String companycode) {
        this.companycode = companycode;
    }

    public String getCompanymobile() {
        return companymobile;
    }

    public void setCompanymobile(String companymobile) {
        this.companymobile = companymobile;
    }

    public int getIsTrac() {
        return istrac;
    }

    public void setIsTrac(int istrac) {
        this.istrac = istrac;
    }

    public int getisDefault() {
        return isDefault;
    }

    public void setisDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getmultibill() {
        return multibill;
    }

    public void setmultibill(int multibill) {
        this.multibill = multibill;
    }

    public int getisMaster() {
        return isMaster;
    }

    public void setisMaster(int isMaster) {
        this.isMaster = isMaster;
    }
}
