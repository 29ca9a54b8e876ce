/*
 * Wraps a list of OutstandTotList rows so the list marshals under one root element.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OutstandTotListWrapper {

    private List<OutstandTotList> OutstandTotList;
 
    /**
     * JAXB needs this no-argument constructor; the list stays null until setOutstandTotList runs.
     */
    public OutstandTotListWrapper() {
    }
 
    /**
     * Stores the given list reference itself, so caller changes to it show here.
     */
    public OutstandTotListWrapper(List<OutstandTotList> OutTot) {
        this.OutstandTotList = OutTot;
    }
 
    public List<OutstandTotList> getOutstandTotList() {
        return OutstandTotList;
    }
 
    public void setOutstandTotList(List<OutstandTotList> OutstandTotList) {
        this.OutstandTotList = OutstandTotList;
    }
}
