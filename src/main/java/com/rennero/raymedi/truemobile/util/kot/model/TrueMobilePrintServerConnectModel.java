/*
 * Wraps a single printServer string for XML binding; the setter stores any text, including null,
 * with no format check.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TrueMobilePrintServerConnectModel {

    private String printServer;

    public String getPrintServer() {
        return printServer;
    }

    public void setPrintServer(String printServer) {
        this.printServer = printServer;
    }
}
