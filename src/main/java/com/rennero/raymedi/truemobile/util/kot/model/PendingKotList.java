/*
 * Carries one pending kot row, four int values and the DummyRow dummy text, for XML binding
 * through its getter/setter pairs. There is no logic: a binder creates it with the implicit
 * no-argument constructor and fills it through the setters. Any int left unset reads as 0, so a
 * missing value looks the same as a real zero.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PendingKotList implements DummyRow {

    private int kotNo;
    private int stewardId;
    private int waiterId;
    private int guest;
    private String dummy;

    public int getKotNo() {
        return kotNo;
    }

    public void setKotNo(int kotNo) {
        this.kotNo = kotNo;
    }

    public int getStewardId() {
        return stewardId;
    }

    public void setStewardId(int stewardId) {
        this.stewardId = stewardId;
    }

    public int getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(int waiterId) {
        this.waiterId = waiterId;
    }

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
