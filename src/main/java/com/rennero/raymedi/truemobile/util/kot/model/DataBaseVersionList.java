/*
 * Carries two version strings plus dummy text for XML binding; neither version is parsed or
 * compared here, so any text or null is stored as given.
 */
package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.common.DummyRow;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DataBaseVersionList implements DummyRow {

    private String DBVersion;
    private String DBExtVersion;
    private String dummy;

    /**
     * The part after get starts with two capitals, so JavaBeans decapitalization leaves it
     * unchanged and this pair binds as DBVersion; DBExtVersion works the same way.
     */
    public String getDBVersion() {
        return DBVersion;
    }

    public void setDBVersion(String DBVersion) {
        this.DBVersion = DBVersion;
    }

    public String getDBExtVersion() {
        return DBExtVersion;
    }

    public void setDBExtVersion(String DBExtVersion) {
        this.DBExtVersion = DBExtVersion;
    }

    public String getDummy() {
        return dummy;
    }

    @Override
    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
