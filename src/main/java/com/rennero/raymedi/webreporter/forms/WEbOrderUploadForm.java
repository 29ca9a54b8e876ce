/*
 * Struts form bean for a file upload. It requires a file type to be chosen before the action runs.
 */
package com.rennero.raymedi.webreporter.forms;

import com.rennero.raymedi.common.base.CommonCoreActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.upload.FormFile;

public class WEbOrderUploadForm extends CommonCoreActionForm{
	
	

	
	/**
	 * The uploaded file that Struts binds from the multipart request.
	 */
	protected FormFile theFile;
	private String submitButton;
	private String fType=null;
	/**
	 * Choices for fType. It starts as null, so it must be set before a page lists it.
	 */
	private ArrayList fileTypes=null;
	
	
	public FormFile getTheFile() {
		return theFile;
	}

	public void setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}

	public String getSubmitButton() {
		return submitButton;
	}

	public void setSubmitButton(String submitButton) {
		this.submitButton = submitButton;
	}

	public ArrayList getFileTypes() {
		return fileTypes;
	}

	public void setFileTypes(ArrayList fileTypes) {
		this.fileTypes = fileTypes;
	}

	public String getfType() {
		return fType;
	}

	public void setfType(String fType) {
		this.fType = fType;
	}
	
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {

	    // An empty ActionErrors result lets Struts continue to the action.
	    ActionErrors errors = new ActionErrors();

	    // A null or empty fType adds the "select required" message under the property
	    // "webupload.select.err".
	    if (getfType()==null || "".equals(getfType())) {
	        errors.add("webupload.select.err", new ActionMessage("error.webupload.html.select.required"));
	        
	    }

	   

	    return errors;
	}

	 public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Clearing fType before binding means a submission with no type selected fails validate;
		// the other fields are not reset.
		fType="";
		}


}
