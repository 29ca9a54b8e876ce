/*
 * Carries one header that groups two nested lists, prodInst of ProductInstructionList and prodOpt
 * of ProductOptionalList, for XML binding; ProductList nests these headers in prodInstOptHdrName.
 * It only holds values: a binder creates it through the implicit no-argument constructor and fills
 * it through the setters, and it does not implement DummyRow.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProductInstOptHdrNameList {

    private String insOptHdrId;
    private String insOptHdrName;
    /**
     * insOptHdrMondatory and insOptHdrExclusive are plain strings with no allowed values defined
     * here, so any text or null is stored.
     */
    private String insOptHdrMondatory;
    private String insOptHdrExclusive;
    private String dummy;
    /**
     * Both lists stay null until set, and their getters return the stored lists themselves rather
     * than copies.
     */
    private List<ProductInstructionList> prodInst;
    private List<ProductOptionalList> prodOpt;

    public String getInsOptHdrId() {
        return insOptHdrId;
    }

    public void setInsOptHdrId(String insOptHdrId) {
        this.insOptHdrId = insOptHdrId;
    }

    public String getInsOptHdrName() {
        return insOptHdrName;
    }

    public void setInsOptHdrName(String insOptHdrName) {
        this.insOptHdrName = insOptHdrName;
    }

    public String getInsOptHdrMondatory() {
        return insOptHdrMondatory;
    }

    public void setInsOptHdrMondatory(String insOptHdrMondatory) {
        this.insOptHdrMondatory = insOptHdrMondatory;
    }

    public String getInsOptHdrExclusive() {
        return insOptHdrExclusive;
    }

    public void setInsOptHdrExclusive(String insOptHdrExclusive) {
        this.insOptHdrExclusive = insOptHdrExclusive;
    }

    public String getDummy() {
        return dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }

    public List<ProductInstructionList> getProdInst() {
        return prodInst;
    }

    public void setProdInst(List<ProductInstructionList> prodInst) {
        this.prodInst = prodInst;
    }

    public List<ProductOptionalList> getProdOpt() {
        return prodOpt;
    }

    public void setProdOpt(List<ProductOptionalList> prodOpt) {
        this.prodOpt = prodOpt;
    }
}
