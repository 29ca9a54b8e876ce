/*
 * A Quartz job scheduled once, about 45 seconds after `doScheduleJob` is called. When it fires,
 * `execute` calls `WebReporterUtil.doRegisterIP` and logs the result it returns.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.CommonSchedulerUtil;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SimpleTrigger;

public class LazyInitJob implements Job {

    private static final Logger LOGGER = Logger.getLogger("LazyInitJob.class");

    public static void doScheduleJob() throws Exception {
        JobDetail jobDetail = CommonSchedulerUtil.createJobDetail("LazyInitJob", "DEFAULT", LazyInitJob.class);
        int IDLETIME = 45;
        // 45 seconds times 1000 gives a start 45000 ms after now.
        long startTime = System.currentTimeMillis() + (1000 * IDLETIME);
        Date scheduledDateTime = new Date(startTime);
        // The trigger and job are both in group "DEFAULT". Creating them again under the same
        // names depends on how `CommonSchedulerUtil` handles existing names.
        SimpleTrigger trigger = CommonSchedulerUtil.createSimpleTrigger("LazyInitJobTrigger", "DEFAULT", scheduledDateTime);
        CommonSchedulerUtil.scheduleJob(jobDetail, trigger);
        LOGGER.log(Level.INFO, "configure the lazy job @ datetime: " + new Date() + " with scheduled on " + scheduledDateTime);
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
        LOGGER.log(Level.INFO, "starting the lazy job @ datetime: " + new Date());
        try {
            String registryipstart_call = WebReporterUtil.doRegisterIP();
            LOGGER.log(Level.INFO, "update peergroup [registryipstart_call]=={0}", registryipstart_call);
        } catch (Exception ex) {
            // Failures are logged and not rethrown, so Quartz never receives a
            // `JobExecutionException` from this job.
            LOGGER.log(Level.SEVERE, "Error :: ", ex);
        }
    }
}
