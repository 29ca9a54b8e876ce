/*
 * Carries one table row, an int id and a name, plus the DummyRow dummy text, for XML binding
 * through getter/setter pairs. Nothing is validated, so an unset id reads as 0 and an unset name
 * as null.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TableList implements DummyRow {

    private int tableId;
    private String tableName;
    private String dummy;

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

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
