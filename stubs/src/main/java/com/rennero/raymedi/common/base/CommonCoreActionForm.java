// Stand-in for the maker's shared web library: the base Struts form.
package com.rennero.raymedi.common.base;

import org.apache.struts.action.ActionForm;

public class CommonCoreActionForm extends ActionForm {

    private static final long serialVersionUID = 1L;
}
