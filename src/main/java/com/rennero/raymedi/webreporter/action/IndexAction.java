package com.rennero.raymedi.webreporter.action;

import com.rennero.raymedi.webreporter.base.CoreAction;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action executed from the Struts-config framework. This action forwards
 * the ActionForward based on the any process. This class inherited from the
 * CoreAction class.
 *
 */
public class IndexAction extends CoreAction {

    private static final Logger LOGGER = Logger.getLogger("IndexAction.class");

    /**
     * This method automatically executed by struts framework. This method is
     * used for doing an action.
     *
     * @param mapping
     * @param request
     * @return ActionForward
     */
    @Override
    public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        /*
                 Mobile Report:
                 Mobile sessions are forwarded to a separate page.
         */
        String is_mobile = (String) request.getSession().getAttribute("IS_MOBILE");

        // With smart reports enabled, mobile sessions go to mobile_package. A DE base product is
        // the exception and goes to gfc, as do all non-mobile sessions.
        if (InitWebReporterServlet.smartReportsEnabled) {
            LOGGER.log(Level.INFO, "SMART ENABLE +======================>is_MOBILE ====" + is_mobile);

            // Both comparisons ignore case. A missing IS_MOBILE attribute counts as not mobile.
            if ("true".equalsIgnoreCase(is_mobile) && !"DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {  //Mobile Report

                return mapping.findForward("mobile_package");
            } else {
                return mapping.findForward("gfc");
            }

        } else {
            // Without smart reports, only the IS_MOBILE flag decides between the mobile and
            // default pages.
            if ("true".equalsIgnoreCase(is_mobile)) {
                return mapping.findForward("mobile");

            } else {
                return mapping.findForward("default");
            }
        }
    }
}
