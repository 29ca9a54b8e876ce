/*
 * Wraps a list of OutstandInvList rows so the whole list can be marshalled under one root element.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OutstandInvListWrapper {

    private List<OutstandInvList> OutstandInvList;
 
    /**
     * JAXB needs this no-argument constructor to unmarshal. It leaves the list null until the
     * setter runs.
     */
    public OutstandInvListWrapper() {
    }
 
    /**
     * Keeps the caller's list reference, so later changes to that list show in the wrapper.
     */
    public OutstandInvListWrapper(List<OutstandInvList> OutInv) {
        this.OutstandInvList = OutInv;
    }
 
    public List<OutstandInvList> getOutstandInvList() {
        return OutstandInvList;
    }
 
    public void setOutstandInvList(List<OutstandInvList> OutstandInvList) {
        this.OutstandInvList = OutstandInvList;
    }
}
