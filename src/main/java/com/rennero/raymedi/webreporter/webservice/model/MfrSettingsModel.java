package com.rennero.raymedi.webreporter.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Whether the manufacturer list shows the phone numbers and the e-mail addresses
 */
@XmlRootElement
public class MfrSettingsModel {

    private boolean showPhone;
    private boolean showEmail;

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }
}
