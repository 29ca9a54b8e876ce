// Stand-in for the maker's shared library: WebReporter's jobs on the Quartz scheduler (quartz.properties).
package com.rennero.raymedi.common.util;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class CommonSchedulerUtil {

    public static JobDetail createJobDetail(String name, String group, Class<? extends Job> jobClass) {
        return JobBuilder.newJob(jobClass).withIdentity(name, group).build();
    }

    /** A trigger that fires once, at start */
    public static SimpleTrigger createSimpleTrigger(String name, String group, Date start) {
        return (SimpleTrigger) TriggerBuilder.newTrigger().withIdentity(name, group).startAt(start).build();
    }

    public static void scheduleJob(JobDetail job, Trigger trigger) throws SchedulerException {
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        scheduler.start();
        scheduler.scheduleJob(job, trigger);
    }
}
