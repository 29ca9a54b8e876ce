// Stand-in for the maker's shared web library: the scheduled HQ e-mail, a Quartz job that mails the message of
// hq_email_config (from EMAIL_FROM to itself, with EMAIL_CC and EMAIL_BCC) now and then every day while it runs.
package com.rennero.raymedi.commonweb.util;

import com.rennero.raymedi.common.api.SMSJobsInterface;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SendMailAuthenticationUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class ScheduledEMailProcess implements SMSJobsInterface, Job {

    private static final Logger LOGGER = Logger.getLogger("ScheduledEMailProcess");
    private static final JobKey KEY = new JobKey("ScheduledEMail", "DEFAULT");

    @Override
    public void startJob() throws Exception {
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        scheduler.start();
        scheduler.deleteJob(KEY);
        scheduler.scheduleJob(JobBuilder.newJob(ScheduledEMailProcess.class).withIdentity(KEY).build(),
                TriggerBuilder.newTrigger().startNow()
                        .withSchedule(SimpleScheduleBuilder.repeatHourlyForever(24)).build());
    }

    @Override
    public void stopJob() throws Exception {
        StdSchedulerFactory.getDefaultScheduler().deleteJob(KEY);
    }

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        Map<String, String> mail = new HashMap<>();
        ResultSet rs = null;
        try {
            rs = DatabaseUtil.getResultSet("SELECT HEC_PROP, HEC_VALUE FROM hq_email_config");
            while (rs.next()) {
                mail.put(rs.getString(1), rs.getString(2));
            }
            if (!"INACTIVE".equalsIgnoreCase(mail.get("EMAIL_STATUS"))) {
                SendMailAuthenticationUtil.postMail(SetupConfig.defaultSendMailConfig, new String[]{mail.get("EMAIL_FROM")},
                        split(mail.get("EMAIL_CC")), split(mail.get("EMAIL_BCC")), mail.get("EMAIL_FROM"),
                        mail.get("EMAIL_SUBJECT"), mail.get("EMAIL_CONTENT"));
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "The scheduled e-mail is not sent", e);
            throw new JobExecutionException(e);
        } finally {
            DatabaseUtil.closeResultSet(rs);
        }
    }

    private static String[] split(String addresses) {
        return addresses == null ? null : addresses.split(",");
    }
}
