/*
 * Wraps a list of RecPymtDetail rows so the list marshals under one root element.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RecPymtDetailWrapper {

	private List<RecPymtDetail> RecPymtDetail;
 
    /**
     * JAXB needs this no-argument constructor; the list stays null until the setter runs.
     */
    public RecPymtDetailWrapper() {
    }
 
    /**
     * Stores the given list reference itself, so later caller changes show here.
     */
    public RecPymtDetailWrapper(List<RecPymtDetail> colD) {
        this.RecPymtDetail = colD;
    }
 
    public List<RecPymtDetail> getRecPymtDetail() {
        return RecPymtDetail;
    }
 
    public void setRecPymtDetail(List<RecPymtDetail> RecPymtDetail) {
        this.RecPymtDetail = RecPymtDetail;
    }
}
