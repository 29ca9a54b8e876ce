/*
 * Wraps a list of PromasList records so the list marshals under one root element.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PromasListWrapper {
 
    private List<PromasList> PromasList;
 
    /**
     * JAXB needs this no-argument constructor; the list stays null until set.
     */
    public PromasListWrapper() {
    }
 
    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public PromasListWrapper(List<PromasList> promas) {
        this.PromasList = promas;
    }
 
    public List<PromasList> getPromasList() {
        return PromasList;
    }
 
    public void setPromasList(List<PromasList> PromasList) {
        this.PromasList = PromasList;
    }
}
