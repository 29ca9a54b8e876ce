/*
 * Struts form bean that carries a scheduled mail configuration: the sender, CC, BCC and subject,
 * plus a selected status id and key id together with the lists they are chosen from.
 */
package com.rennero.raymedi.webreporter.forms;

import com.rennero.raymedi.common.base.CommonCoreActionForm;

import java.util.ArrayList;

public class SchEMailConfForm extends CommonCoreActionForm {
    /**
     * Address fields are held exactly as submitted; this bean does no validation.
     */
    private String fromEid = null;
    private String ccEid = null;
    private String bccEid = null;
    private String subject = null;
    /**
     * The chosen status, normally one entry of statusList.
     */
    private String statusId = null;
    /**
     * Starts as an empty list so a page can iterate it before it is filled, but the setter accepts
     * null.
     */
    private ArrayList statusList = new ArrayList();
    /**
     * The chosen key, normally one entry of keysList.
     */
    private String keysId = null;
    /**
     * Starts empty, like statusList, and can also be replaced with null through its setter.
     */
    private ArrayList keysList = new ArrayList();

    public SchEMailConfForm() {
        super();
    }

    public String getFromEid() {
        return fromEid;
    }

    public void setFromEid(String fromEid) {
        this.fromEid = fromEid;
    }

    /**
     * @return Returns the ccEid.
     */
    public String getCcEid() {
        return ccEid;
    }

    /**
     * @param ccEid The ccEid to set.
     */
    public void setCcEid(String ccEid) {
        this.ccEid = ccEid;
    }

    /**
     * @return Returns the bccEid.
     */
    public String getBccEid() {
        return bccEid;
    }

    /**
     * @param bccEid The bccEid to set.
     */
    public void setBccEid(String bccEid) {
        this.bccEid = bccEid;
    }

    /**
     * @return Returns the subject.
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject The subject to set.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String string) {
        statusId = string;
    }

    public ArrayList getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList statusList) {
        this.statusList = statusList;
    }

    public String getKeysId() {
        return keysId;
    }

    public void setKeysId(String keysId) {
        this.keysId = keysId;
    }

    public ArrayList getKeysList() {
        return keysList;
    }

    public void setKeysList(ArrayList keysList) {
        this.keysList = keysList;
    }
}
