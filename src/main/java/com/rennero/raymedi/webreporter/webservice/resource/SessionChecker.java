/*
 * Holds an HTTP GET request open until the session it refers to stops being valid. sessionChecker
 * starts a poll and waits on the sessionSync monitor. Each round runs once on its own Timer after
 * 3000 ms and either schedules the next round or notifies the waiting thread. The response is
 * empty unless scheduling a round throws, which sets it to "1".
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Check the user session.
 */
@Path("/sessionChecker")
public class SessionChecker {

    private static final Logger LOGGER = Logger.getLogger("SessionChecker.class");

    private String sessionCheckerReturnValue = "";

    /**
     * Monitor shared by the request thread waiting in sessionChecker and the timer threads that
     * notify it.
     */
    private Object sessionSync = new Object();

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public String sessionChecker(@Context HttpServletRequest request) throws Exception {
        sessionCheckerReturnValue = "";
        doSessionCheck(request);
        synchronized (sessionSync) {
            sessionSync.wait();
        }
        return sessionCheckerReturnValue;
    }

    /**
     * Checks session every 3000 milli sec.
     */
    private void doSessionCheck(final HttpServletRequest request) {
        try {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task cancels its own Timer, so that thread ends after this single run
                    // and the next round gets a new Timer.
                    timer.cancel();
                    try {
                        if (request.isRequestedSessionIdValid()) {
                            doSessionCheck(request);
                        } else {
                            synchronized (sessionSync) {
                                sessionSync.notify();
                            }
                        }
                    } catch (java.lang.IllegalStateException ise) {
                        LOGGER.log(Level.INFO, "IllegalStateException in sessionChecker: " + ise);
                        synchronized (sessionSync) {
                            sessionSync.notify();
                        }
                    }
                }
            }, 3000);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception in session checker: " + e);
            sessionCheckerReturnValue = "1";
        }
    }
}
