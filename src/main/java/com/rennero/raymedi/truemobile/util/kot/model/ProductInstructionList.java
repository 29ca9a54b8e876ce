/*
 * Carries one entry of a header's prodInst list for XML binding: an int id, a text name, an int
 * instructionMiohInstructionOrder and dummy text. Nothing here sorts entries by
 * instructionMiohInstructionOrder; the value is only stored, and an unset one reads as 0. It does
 * not implement DummyRow.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProductInstructionList {

    private int instructionMiohId;
    private String instructionMpiInstName;
    private int instructionMiohInstructionOrder;
    private String dummy;

    public int getInstructionMiohId() {
        return instructionMiohId;
    }

    public void setInstructionMiohId(int instructionMiohId) {
        this.instructionMiohId = instructionMiohId;
    }

    public String getInstructionMpiInstName() {
        return instructionMpiInstName;
    }

    public void setInstructionMpiInstName(String instructionMpiInstName) {
        this.instructionMpiInstName = instructionMpiInstName;
    }

    public int getInstructionMiohInstructionOrder() {
        return instructionMiohInstructionOrder;
    }

    public void setInstructionMiohInstructionOrder(int instructionMiohInstructionOrder) {
        this.instructionMiohInstructionOrder = instructionMiohInstructionOrder;
    }

    public String getDummy() {
        return dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
