/*
 * JSON request body for the item update; each flag takes effect only when it is the string "1", as
 * LocalMasterDao checks.
 */
package com.rennero.catalogmapping.dto;

public class PostReq {

    private String updateGst;
    private String updateHsn;

    public String getUpdateGst() {
        return updateGst;
    }

    public void setUpdateGst(String updateGst) {
        this.updateGst = updateGst;
    }

    public String getUpdateHsn() {
        return updateHsn;
    }

    public void setUpdateHsn(String updateHsn) {
        this.updateHsn = updateHsn;
    }

}
