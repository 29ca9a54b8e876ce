/*
 * Carries one category row, an int code and a name, through XML binding via its getter/setter
 * pairs, plus the dummy text that DummyRow's setter writes. A binder creates it with the implicit
 * no-argument constructor, and unset fields read as 0 or null.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CategoryList implements DummyRow {

    private int categoryCode;
    private String categoryName;
    private String dummy;

    public int getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
