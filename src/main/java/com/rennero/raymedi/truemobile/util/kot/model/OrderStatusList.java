/*
 * Carries one order's status header for XML binding. Steward, table and waiter ids sit beside
 * their names, together with guest, kotNo, kotDate, billnumber, a kitchen note and the DummyRow
 * dummy text. It is a flat holder with no logic: a binder creates it with the implicit no-argument
 * constructor and fills it through the setters. Unset ints read as 0 and unset strings as null.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderStatusList implements DummyRow {

    private String kitchenNote;
    /**
     * Each id is stored beside its name with nothing tying the two, so nothing here looks one up
     * from the other or keeps them in step.
     */
    private int stewardId;
    private String stewardName;
    private int tableId;
    private String tableName;
    private int waiterId;
    private String waiterName;
    private int guest;
    private int kotNo;
    private String kotDate;
    private int billnumber;
    private String dummy;

    public String getKitchenNote() {
        return kitchenNote;
    }

    public void setKitchenNote(String kitchenNote) {
        this.kitchenNote = kitchenNote;
    }

    public int getStewardId() {
        return stewardId;
    }

    public void setStewardId(int stewardId) {
        this.stewardId = stewardId;
    }

    public String getStewardName() {
        return stewardName;
    }

    public void setStewardName(String stewardName) {
        this.stewardName = stewardName;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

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

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public int getKotNo() {
        return kotNo;
    }

    public void setKotNo(int kotNo) {
        this.kotNo = kotNo;
    }

    public String getKotDate() {
        return kotDate;
    }

    public void setKotDate(String kotDate) {
        this.kotDate = kotDate;
    }

    /**
     * Lower case after get, unlike the other accessors in this class, so the bound property name
     * is billnumber.
     */
    public int getbillnumber() {
        return billnumber;
    }

    public void setbillnumber(int billnumber) {
        this.billnumber = billnumber;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
