/*
 * Carries one entry nested under OrderStatusProductList, with the same itemSlNo, itemName,
 * itemCode, itemQty and itemRemarks fields as its parent plus dummy text, bound to XML through
 * getter/setter pairs. Unlike its parent it does not implement DummyRow, so its setDummy has no
 * @Override. Unset ints read as 0 and unset strings as null.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderStatusProductOptionalList {

    private int itemSlNo;
    private String itemName;
    private int itemCode;
    private int itemQty;
    private String itemRemarks;
    private String dummy;

    public int getItemSlNo() {
        return itemSlNo;
    }

    public void setItemSlNo(int itemSlNo) {
        this.itemSlNo = itemSlNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemCode() {
        return itemCode;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemRemarks() {
        return itemRemarks;
    }

    public void setItemRemarks(String itemRemarks) {
        this.itemRemarks = itemRemarks;
    }

    public String getDummy() {
        return dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
