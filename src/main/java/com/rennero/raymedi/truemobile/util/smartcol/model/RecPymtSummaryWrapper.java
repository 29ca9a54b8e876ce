/*
 * Wraps a list of RecPymtSummary rows so the list marshals under one root element.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RecPymtSummaryWrapper {
	private List<RecPymtSummary> RecPymtSummary;
 
    /**
     * JAXB needs this no-argument constructor; the list stays null until the setter runs.
     */
    public RecPymtSummaryWrapper() {
    }
 
    /**
     * Stores the given list reference itself, so later caller changes show here.
     */
    public RecPymtSummaryWrapper(List<RecPymtSummary> colS) {
        this.RecPymtSummary = colS;
    }
 
    public List<RecPymtSummary> getRecPymtSummary() {
        return RecPymtSummary;
    }
 
    public void setRecPymtSummary(List<RecPymtSummary> RecPymtSummary) {
        this.RecPymtSummary = RecPymtSummary;
    }
}
