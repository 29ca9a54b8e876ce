/*
 * Carries a call's outcome for XML binding: status and message text, a voucherno string and a
 * refvoucherno long, all stored as given with no fixed status values.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ReturnResult {

    private String status;
    private String message;
    private String voucherno;
    /**
     * refvoucherno is a long while voucherno is text; nothing here converts between them, and an
     * unset refvoucherno reads as 0.
     */
    private long refvoucherno;

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getmessage() {
        return message;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public String getvoucherno() {
        return voucherno;
    }

    public void setvoucherno(String voucherno) {
        this.voucherno = voucherno;
    }

    public long getrefvoucherno() {
        return refvoucherno;
    }

    public void setrefvoucherno(long refvoucherno) {
        this.refvoucherno = refvoucherno;
    }
}
