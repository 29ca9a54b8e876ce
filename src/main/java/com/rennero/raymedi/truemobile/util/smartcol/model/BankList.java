/*
 * Holds one bank record for JAXB. JAXB builds it with the implicit no-arg constructor and fills it
 * through the lowercase setters. The text after "get" in each accessor becomes the XML element
 * name, such as bankcode.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BankList {

    private String bankname;
    private String bankcode;
    private String bankshname;
    private String banksrcode;
    private String bankbranch;
    /**
     * Held as an int rather than a boolean, so the element carries a number. A record read without
     * this element keeps 0.
     */
    private int isdefault;

    public String getbankcode() {
        return bankcode;
    }

    public void setbankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getbankname() {
        return bankname;
    }

    public void setbankname(String bankname) {
        this.bankname = bankname;
    }

    public String getbankshname() {
        return bankshname;
    }

    public void setbankshname(String bankshname) {
        this.bankshname = bankshname;
    }

    public String getbanksrcode() {
        return banksrcode;
    }

    public void setbanksrcode(String banksrcode) {
        this.banksrcode = banksrcode;
    }

    public String getbankbranch() {
        return bankbranch;
    }

    public void setbankbranch(String bankbranch) {
        this.bankbranch = bankbranch;
    }

    public int getisdefault() {
        return isdefault;
    }

    public void setisdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
