/*
 * Wraps a list of BankList records under one root element, so a whole list is written as repeated
 * bankList elements.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
public class BankListWrapper {
    private List<BankList> BankList ;

    /**
     * JAXB needs this no-arg constructor, because the list constructor would otherwise remove the
     * implicit one.
     */
    public BankListWrapper(){

    }
    public BankListWrapper(List<BankList> banks){
        this.BankList =banks;
    }

    public List<BankList> getBankList() {
        return BankList;
    }

    public void setBankList(List<BankList> bankList) {
        BankList = bankList;
    }

}
