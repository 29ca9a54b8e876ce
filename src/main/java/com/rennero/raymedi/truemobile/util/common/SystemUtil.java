/*
 * Gathers host facts (OS family, host name, IP address, working directory) and offers helpers for
 * dates, directories and launching an executable. Each method works on its own and only the static
 * logger is shared. The host-name, IP, working-directory, mkdir and launch methods log failures at
 * INFO and return a fallback value (an empty string, null or false) instead of throwing.
 */
package com.rennero.raymedi.truemobile.util.common;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class SystemUtil
{
	  private static final Logger LOGGER = Logger.getLogger("SystemUtil.class");	
      public String getOSName()
      {
    	  String osName = System.getProperty ("os.name");
    	  // Only a prefix is tested, so any Mac OS or Windows release name maps to one family, and
    	  // every other name falls to "linux".
    	  if (osName.startsWith ("Mac OS")) {
    		  return "mac";
    	  } else if (osName.startsWith ("Windows")) { 
    		  return "windows";
    	  } else { // assume Unix or Linux
    		  return "linux";
    	  }
      }
      public String getDateTime(String dateFormat)
      {
        Calendar currentDate = Calendar.getInstance();
        // A new formatter is built on each call from the caller's pattern, so "yyyy-MM-dd" yields
        // today's date in the JVM's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(currentDate.getTime());
      }

  public boolean validateDate(String dateStr, boolean allowPast, String formatStr)
  {
    // A null pattern counts as invalid rather than throwing.
    if (formatStr == null) {
      return false;
    }

    SimpleDateFormat df = new SimpleDateFormat(formatStr);

    Date testDate = null;
    try
    {
      testDate = df.parse(dateStr);
    }
    catch (ParseException e)
    {
      return false;
    }

    // When past dates are forbidden, the date is compared with today's midnight, so any time today
    // passes and only earlier days fail.
    if (!allowPast) {
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);

      if (cal.getTime().after(testDate))
      {
        return false;
      }
    }

    // Round-trip check: formatting the parsed date must reproduce the input, ignoring case. This
    // rejects a day past the month's end that the lenient parser rolled into the next month, a
    // month written without its leading zero under MM, and trailing text after the date.
    if (!df.format(testDate).equalsIgnoreCase(dateStr)) {
      return false;
    }

    return true;
  }
  public long GetTimeInMilliSeconds(){
	    Calendar cal = Calendar.getInstance();
	    return cal.getTimeInMillis();
	  
  }
  public String getSystemName() {
	  String computername="";
		  try {
			  computername=InetAddress.getLocalHost().getHostName();
		  } catch (UnknownHostException e) {
			  // On failure the empty string set above is returned.
			  LOGGER.log( Level.INFO, "Exception while processing my", e );
		  }
		 return computername;
}
  public boolean isValidDate(String date,String formate) {
	  SimpleDateFormat sdf = new SimpleDateFormat(formate);
	  Date testDate = null;
	  try
	    {
	     testDate = sdf.parse(date);
	    }
	    catch (ParseException e)
	    { 
	    	return false;
	    }
	  // Same round-trip check as validateDate but case-sensitive, and with no past-date rule.
	  if (!sdf.format(testDate).equals(date))
	    {return false;
	    }
	  return true;
}
  public String getSystemIP(){
	  String TmpSystemIp = null;
	  try{
		  InetAddress i = InetAddress.getLocalHost();
			TmpSystemIp = i.getHostAddress();
	  }catch (Exception e) {
		  LOGGER.log( Level.INFO, "Exception while processing my", e );
		  // Unlike getSystemName, a failed lookup yields null rather than an empty string.
		  return null;
	  }
	  return TmpSystemIp;
  }
  
  public String GetCurrentDir(){
	  String CurDir="";
	  // "." resolves against the JVM's working directory, and getCanonicalPath makes it absolute;
	  // if that throws, the empty string is kept.
	  File dir1 = new File (".");
	  try {
		  CurDir=dir1.getCanonicalPath();
	  } catch (Exception e) {
		  LOGGER.log( Level.INFO, "Exception while processing my", e );
	  }
      return CurDir;
  }
  public String GetParentDir(String FolderPath){
	  File dir = new File(FolderPath);
	  // Returns null when the path has no parent part, e.g. "data".
	  String parent = dir.getParent();
	  return parent;
	  
  }
  /// This method will create folder with parent created if required.
  public boolean mkDirectory(String DirectoryName)
  {
      boolean success = false;
      try{
		  // On Windows a bare name gets a single mkdir. A path containing the separator gets
		  // mkdirs only if the separator is not its first character, so a path starting with it
		  // creates nothing and returns false.
		  if("windows".equalsIgnoreCase(getOSName())){
			  if(!DirectoryName.contains(File.separator)) {
				  success = (new File(DirectoryName)).mkdir(); 
			  }else if(DirectoryName.indexOf(File.separator) > 0) {
				  success = (new File(DirectoryName)).mkdirs();
			  }
		  }
		  else {
	          	// On other systems any non-empty path is created with all missing parents. Both
	          	// mkdir and mkdirs return false if the directory already exists.
	          	if(!DirectoryName.isEmpty()) {
	              	success = (new File(DirectoryName)).mkdirs();
	          	}
		  	}
	 }catch(Exception e) {
	  LOGGER.log( Level.INFO, "Exception occured ", e );
	 }
      return success;
    }
  //// This will check folder exist or not.
    public boolean CheckFileFolder(String FileFolderName){
 	  File file = new File(FileFolderName);
 	  return file.exists();
    }
    public boolean executeExeFile(JFrame parentjframe, String executefilename, String argument)
	{
		Runtime r = Runtime.getRuntime();
		try{
			// The executable must exist as a path, otherwise nothing is run.
			if(!CheckFileFolder(executefilename)) {
				return false;
			}

			// Starts the file with one argument and returns true once the process is launched,
			// without waiting for it or reading its output.
			r.exec(new String[]{executefilename, argument});
			return true;
		} catch (Exception ex) {
			LOGGER.log( Level.INFO, "Exception while processing my", ex );
			return false;
		}
	}

}
