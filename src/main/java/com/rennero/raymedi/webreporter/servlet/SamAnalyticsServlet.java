/*
 * Quartz job that runs the analytics update for "WebReporter" and skips a run while an earlier one
 * still holds the shared lock.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.addon_analytics.core.SamAnalytic;

import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SamAnalyticsServlet implements Job{
    
    private final static Logger LOGGER = Logger.getLogger("SamAnalyticsServlet.class");
    /**
     * Static, so every job instance Quartz creates shares one lock; the isLocked check below uses
     * it to skip overlapping runs.
     */
    private static ReentrantLock lock = new ReentrantLock();

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        if(lock.isLocked()) {
            LOGGER.log(Level.INFO, "**********************Sam Analytics Post Job still running*************");
            return;
        }
        try {
            lock.lock();
            LOGGER.log(Level.INFO, "*************Sam Analytics Post Job is Called***************");
            SamAnalytic.doUpdate("WebReporter");
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Unexpected Exception :: ", ex);
        } finally {
               // Released in finally so that an exception from doUpdate does not leave every later
               // run skipped.
               lock.unlock();		
	}
    }
    
}
