/*
 * A plain bean that holds the values of the report e-mail form as nine string properties, each set
 * and read through its own setter and getter with no logic in between.
 */
package com.rennero.raymedi.webreporter.forms;

import com.rennero.raymedi.common.base.CommonCoreActionForm;

/**
 * The form of e-mailing an exported report: the mail server, the addresses and the button pressed
 */
public class EmailConfigForm extends CommonCoreActionForm {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as null and stays null until its setter is called, so any value the form
	 * never received reads back as null.
	 */
	private String reportName = null;
	private String reportId = null;
	private String mailServerName = null;
	private String mailUserName = null;
	private String mailPassword = null;
	private String fromEmailId = null;
	private String toEmailId = null;
	private String subject = null;
	private String submitButton = null;

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getMailServerName() {
		return mailServerName;
	}

	public void setMailServerName(String mailServerName) {
		this.mailServerName = mailServerName;
	}

	public String getMailUserName() {
		return mailUserName;
	}

	public void setMailUserName(String mailUserName) {
		this.mailUserName = mailUserName;
	}

	public String getMailPassword() {
		return mailPassword;
	}

	/**
	 * The setter stores the value exactly as given, with no trimming or check, as every setter
	 * here does, so an empty string stays empty and never becomes null.
	 */
	public void setMailPassword(String mailPassword) {
		this.mailPassword = mailPassword;
	}

	public String getFromEmailId() {
		return fromEmailId;
	}

	public void setFromEmailId(String fromEmailId) {
		this.fromEmailId = fromEmailId;
	}

	public String getToEmailId() {
		return toEmailId;
	}

	public void setToEmailId(String toEmailId) {
		this.toEmailId = toEmailId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubmitButton() {
		return submitButton;
	}

	/**
	 * Holds whichever button value was set, and the form itself never compares it against a list
	 * of known buttons.
	 */
	public void setSubmitButton(String submitButton) {
		this.submitButton = submitButton;
	}
}
