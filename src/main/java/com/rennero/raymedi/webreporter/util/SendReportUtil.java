/*
 * Mails an exported report as an attachment and then removes the exported copies from disk, and
 * checks comma-separated address lists. sendExportedReport joins the base name and type into the
 * attachment path and splits the recipient list. It passes the recipients to
 * SendMailAuthenticationUtil with the default mail configuration, then calls deleteProcessedFiles
 * with the same base name, whether or not a mail was sent.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.SendMailAuthenticationUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class SendReportUtil {

    private final static Logger LOGGER = Logger.getLogger("SendReportUtil.class");

    private SendReportUtil() {
    }

    public static boolean sendExportedReport(HttpServletRequest request,String fileName, String fileType, String from, String subject, String message,
            String toEmailIds) throws Exception {
    	

        boolean mailSent = false;

        // For fileName "/tmp/sales" and fileType "pdf", the attachment is "/tmp/sales.pdf".
        String fileNameFull = fileName+"."+fileType; 
        File file = new File(fileNameFull);
        String absolutePathOfFirstFile = file.getAbsolutePath();
    	
        LOGGER.log(Level.INFO, "The file is          : " + fileNameFull);
        LOGGER.log(Level.INFO, "The absolute path is : "+absolutePathOfFirstFile);
        
        String[] to = new String[]{};
        
        if(toEmailIds != null && !("".equals(toEmailIds))) {
            to = toEmailIds.split(",");
        }
        
        LOGGER.log(Level.INFO, "from      : " + from);
        LOGGER.log(Level.INFO, "subject   : " + subject);
        LOGGER.log(Level.INFO, "message   : " + message);
        
        if(to.length > 0) {
	        String[] fileNameArr  = {fileNameFull};
	        
	        SendMailAuthenticationUtil.postMail(SetupConfig.defaultSendMailConfig, to, null, null, from, subject, message, fileNameArr, null);
	        mailSent = true;
	        LOGGER.log(Level.INFO, " Mail sent Successfuly");
        } else {
        	LOGGER.log(Level.SEVERE, " To Address is empty!!!");
        }
        // If postMail throws, the exception leaves the method before this line and the files stay
        // on disk.
        deleteProcessedFiles(fileName);
        
        return mailSent;
    }

    public static boolean emailValidate(String email) {
    	 String[] ids = new String[]{};
    	 ids = email.split(",");
    	 boolean matchFound = false;
    	try {
    		for(int i=0;i<ids.length;i++){
	            Pattern p = Pattern.compile(".+@.+\\.[a-z]+");  
	            Matcher m = p.matcher(ids[i]);
	            matchFound = m.matches();
	            if(!matchFound)
	                break;
    		}
	    
        }catch (Exception e) {
    		LOGGER.log(Level.INFO, "Exception : ",e);
    	}
        return matchFound;
    }

    public static void deleteProcessedFiles(String fileName) {
	// Removes each export variant of the base name: "/tmp/sales" deletes sales.pdf, sales.xls and
	// sales.html where present, and a failed delete is only logged.
	String fileTypes[] = { "pdf", "xls","html" };
	
	for (int i = 0; i < fileTypes.length; i++) {
	    File file = new File(fileName+"."+fileTypes[i]);
	    if (file.exists()) {
		boolean success = file.delete();
		if (success)
		    LOGGER.log(Level.INFO, "File : " + fileName+"."+fileTypes[i] + " deleted");
		else
		    LOGGER.log(Level.INFO, "Delete: Deletion failed for " + "\""+fileName+"."+fileTypes[i]+"\"");
	    }else{
		LOGGER.log(Level.INFO, "Delete: No such file or directory: " + fileName+"."+fileTypes[i]);
	    }
	}
    }

}
