// Stand-in for the maker's shared web library: the form of the report pages (the button pressed).
package com.rennero.raymedi.commonweb.forms;

import com.rennero.raymedi.common.base.CommonCoreActionForm;

public class ReportForm extends CommonCoreActionForm {

    private static final long serialVersionUID = 1L;
    private String submitButton;

    public String getSubmitButton() {
        return submitButton;
    }

    public void setSubmitButton(String submitButton) {
        this.submitButton = submitButton;
    }
}
