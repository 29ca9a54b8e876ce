/*
 * Carries one steward row, an int code and a name, plus the DummyRow dummy text, for XML binding
 * through getter/setter pairs. A binder creates it with the implicit no-argument constructor; an
 * unset code reads as 0 and an unset name as null.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StewardList implements DummyRow {

    private int stewardCode;
    private String stewardName;
    private String dummy;

    public int getStewardCode() {
        return stewardCode;
    }

    public void setStewardCode(int stewardCode) {
        this.stewardCode = stewardCode;
    }

    public String getStewardName() {
        return stewardName;
    }

    public void setStewardName(String stewardName) {
        this.stewardName = stewardName;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
