/*
 * Hooks into the session lifecycle. Adding the attribute "JSESSIONID_GF_INIT" sets the session's
 * idle timeout. Destroying a logged-in session records its end through DisplayContent and removes
 * it from the ApplicationConfig session registry and from AppSessionModel.active_session.
 * Creation, attribute removal and attribute replacement need no handling.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.ApplicationConfig;
import com.rennero.raymedi.common.util.LoginSessionInfo;
import com.rennero.raymedi.webreporter.util.DisplayContent;
import com.rennero.raymedi.webreporter.webservice.model.AppSessionModel;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class WebSessionListener implements HttpSessionListener,HttpSessionAttributeListener {
    
   public void attributeAdded(HttpSessionBindingEvent evt) {
	   HttpSession session = evt.getSession();
       String attrName = evt.getName();
       // Only this attribute triggers the timeout change, and adding it again sets the same value
       // once more.
       if ("JSESSIONID_GF_INIT".equals(attrName)){
    	   updateUserSession(session);
       }
      
	}

	public void attributeRemoved(HttpSessionBindingEvent evt) {
	}

	public void attributeReplaced(HttpSessionBindingEvent evt) {
	}

	public void sessionCreated(HttpSessionEvent event) {
    }

    public void sessionDestroyed(HttpSessionEvent event) {
        HttpSession session = event.getSession();
        String loginID = (String) session.getAttribute("LOGIN_ID");
        String sessionId = session.getId();
        // A session without LOGIN_ID never logged in, so nothing is recorded or cleaned up for it.
        if(loginID == null) {
            return;
        }
        try {
            DisplayContent.updateUserSessionInfo(session);
        } catch (Exception e) {
            // DisplayContent has logged it; the session ends all the same
        }
        ApplicationConfig appConfig = ApplicationConfig.getApplicationConfigInstance();
        LoginSessionInfo lsi = appConfig.getSessionInfo(sessionId);
        // Without an ApplicationConfig entry the session counts as already cleaned up, and
        // active_session is left as it is.
        if(lsi == null) {
            return;
        }
        appConfig.removeUsersInfo(sessionId);
        if(null != AppSessionModel.active_session && AppSessionModel.active_session.containsKey(session.getId())){
        	AppSessionModel.active_session.remove(session.getId());
		}
        
    }
	
	
	private void updateUserSession(HttpSession se) {
		Integer sessionTimeout = null;
		if(sessionTimeout == null) {
			sessionTimeout = 1800;
		}
        // setMaxInactiveInterval takes seconds, so 1800 lets the session sit idle for 30 minutes
        // before the container ends it.
        se.setMaxInactiveInterval(sessionTimeout);
	}

}
