/*
 * Carries one entry of a header's prodOpt list for XML binding: an int optionalModId, a text
 * optionalModPrepName, an int optionalMiodOrder and dummy text. Values are only stored, never
 * sorted or checked here, and unset ints read as 0. Like ProductInstructionList, it does not
 * implement DummyRow.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProductOptionalList {

    private int optionalModId;
    private String optionalModPrepName;
    private int optionalMiodOrder;
    private String dummy;

    public int getOptionalModId() {
        return optionalModId;
    }

    public void setOptionalModId(int optionalModId) {
        this.optionalModId = optionalModId;
    }

    public String getOptionalModPrepName() {
        return optionalModPrepName;
    }

    public void setOptionalModPrepName(String optionalModPrepName) {
        this.optionalModPrepName = optionalModPrepName;
    }

    public int getOptionalMiodOrder() {
        return optionalMiodOrder;
    }

    public void setOptionalMiodOrder(int optionalMiodOrder) {
        this.optionalMiodOrder = optionalMiodOrder;
    }

    public String getDummy() {
        return dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
