/*
 * Carries one waiter row, an int id and a name, plus the DummyRow dummy text, for XML binding. A
 * binder fills it through the setters after the implicit no-argument constructor, and unset values
 * read as 0 or null.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WaiterList implements DummyRow {

    private int waiterId;
    private String waiterName;
    private String dummy;

    public int getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(int waiterId) {
        this.waiterId = waiterId;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
