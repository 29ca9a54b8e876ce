/*
 * Carries one item line of an order status for XML binding, with a nested list of
 * OrderStatusProductOptionalList entries and the DummyRow dummy text. Values are stored and
 * returned as given, and no quantity or code is checked. A binder fills the object through the
 * implicit no-argument constructor and the setters.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderStatusProductList implements DummyRow {

    private int itemSlNo;
    private String itemName;
    private int itemCode;
    private int itemQty;
    private String itemRemarks;
    /**
     * itemOptional is a single string kept apart from the nested list; nothing here derives one
     * from the other.
     */
    private String itemOptional;
    /**
     * Null until set; the getter returns the stored list itself, so a caller's changes to it are
     * visible here.
     */
    private List<OrderStatusProductOptionalList> orderStatusProductOptionalList;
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

    public String getItemOptional() {
        return itemOptional;
    }

    public void setItemOptional(String itemOptional) {
        this.itemOptional = itemOptional;
    }

    public List<OrderStatusProductOptionalList> getOrderStatusProductOptionalList() {
        return orderStatusProductOptionalList;
    }

    public void setOrderStatusProductOptionalList(List<OrderStatusProductOptionalList> orderStatusProductOptionalList) {
        this.orderStatusProductOptionalList = orderStatusProductOptionalList;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
