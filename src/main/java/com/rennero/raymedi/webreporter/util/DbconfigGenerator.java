/*
 * Command-line tool that regenerates Tomcat configuration files from templates, using settings in
 * db_config.ini under a base directory. main reads the arguments, runs dbconfigProcess, and reruns
 * it after a pause when a file is not found. dbconfigProcess fills server.xml with database
 * connection placeholders unless the local flag is set. It then writes the WebReporter.xml context
 * file and the ROOT index page with the web application name. Last, it passes the
 * quartz.properties paths and basedir to DatabaseConfigGen. Outputs go under basedir/../../tomcat.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.DatabaseConfigGen;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbconfigGenerator {

	private final static Logger LOGGER = Logger.getLogger("DbconfigGenerator.class");
		
	/**
	 * Set only by main; it skips the server.xml step but not the context, index or quartz output.
	 */
	private boolean local = false; 
	
	public void dbconfigProcess(String basedir) throws Exception{
		String dbname = "raymedi";
		String webappname = "##app.webappname##";
		String appWebappname = "WebReporter";
		String dbConfigPath = "db_config.ini";
		
		DatabaseConfigGen dbConfig = new DatabaseConfigGen();
		dbConfig.loadConfigFile(basedir + File.separator + dbConfigPath);

		// Only the text true, in any case, switches to the secured_* keys below.
		boolean isDataSecurityEnabled ="true".equalsIgnoreCase(dbConfig.getProperty("ds_enabled"));
		
		String[] configIdList = {};
		
		// The template under ../package is preferred and ../../tomcat is the fallback, but
		// server.xml is always written under ../../tomcat.
		File templateFile = new File(basedir + File.separator + "../package/tomcat/conf/server.xml.template");
		if(!local) {
			if(!templateFile.exists()) {
				templateFile = new File(basedir + File.separator + "../../tomcat/conf/server.xml.template");
			}
			String passwordProperty = isDataSecurityEnabled ? "secured_password" : "Password";
			String databasePasswordValue = dbConfig.getProperty(passwordProperty);
			// Fiduciary, a missing key and an empty value all become an empty password.
			if("Fiduciary".equals(databasePasswordValue)  || (databasePasswordValue == null) || ("".equals(databasePasswordValue))) {
				databasePasswordValue = "";
			}
			String userNameProperty = isDataSecurityEnabled ? "secured_user_name" : "User_Name";
			String databaseUsernameValue = dbConfig.getProperty(userNameProperty);
			// Only an empty value becomes sa; a missing key stays null.
			if ("".equals(databaseUsernameValue)) {
				databaseUsernameValue = "sa";
			}
			String baseProduct = dbConfig.getProperty("BaseProduct");
			String portNo = dbConfig.getProperty("PortNo");
			String instanceName = dbConfig.getProperty("InstanceName");
			String tempWeborder = dbConfig.getProperty("Is_weborder");
			String isWebOrder = "false";
			if("1".equals(tempWeborder)) {
				isWebOrder = "true";
			}
			String baseDBName = dbConfig.getProperty("Database_Name");
			// For DE the database name is forced to raymedi unless it already matches, ignoring
			// case.
			if("DE".equalsIgnoreCase(baseProduct) && !dbname.equalsIgnoreCase(baseDBName)) {
				baseDBName = dbname;
			}
			// BaseProduct DE, Database_Name shop, InstanceName SQL1, Is_weborder 1 and PortNo 1433
			// give DE,raymedi,SQL1,true,1433; any Is_weborder other than 1 gives false.
			String tempDatabaseConfigValue = baseProduct+","+baseDBName+","+instanceName+","+isWebOrder+","+portNo;
			Vector vec = new Vector();
			dbConfig.addVecProperty(vec, "##databaseConfigValue##", tempDatabaseConfigValue);
			dbConfig.addVecProperty(vec, "##databasePasswordValue##", databasePasswordValue);
			dbConfig.addVecProperty(vec, "##databaseUsernameValue##", databaseUsernameValue);
			
			dbConfig.dbConfigConversion(templateFile.getPath(),
					basedir + File.separator + "../../tomcat/conf/server.xml", vec, configIdList);
		}
		File rootIndexFile = new File(basedir + File.separator + "../package/tomcat/webapps/ROOT/index.html.template");

		// Both templates switch to the ../../tomcat tree together, and only when the
		// WebReporter.xml template is missing under ../package; the index template's own location
		// is never checked.
		templateFile = new File(basedir + File.separator + "../package/tomcat/conf/Catalina/localhost/WebReporter.xml.template");
		if(!templateFile.exists()) {
			templateFile = new File(basedir + File.separator + "../../tomcat/conf/Catalina/localhost/WebReporter.xml.template");
			rootIndexFile = new File(basedir + File.separator + "../../tomcat/webapps/ROOT/index.html.template");
		}
		// Deleting WebReporter.xml and WebOrder.xml if exists

		File webReporterXml = new File(basedir + File.separator + "../../tomcat/conf/Catalina/localhost/WebReporter.xml");
		if (webReporterXml.exists()) {
			webReporterXml.delete();
		}
		File webOrderXml = new File(basedir + File.separator + "../../tomcat/conf/Catalina/localhost/WebOrder.xml");
		if (webOrderXml.exists()) {
			webOrderXml.delete();
		}

		// ************ dbConfigConversion of File path of conf/Catalina/localhost/ *******************//
		Vector vec = new Vector();
		// ##app.webappname## is paired with WebReporter, which also names the generated context
		// file.
		dbConfig.addVecProperty(vec, webappname, appWebappname);

		dbConfig.dbConfigConversion(templateFile.getPath(),
				basedir + File.separator + "../../tomcat/conf/Catalina/localhost/"+appWebappname+".xml", vec, configIdList);
		
		// A separate vector carries the same pair for the index page conversion.
		Vector rootIndexVec = new Vector();
		dbConfig.addVecProperty(rootIndexVec, webappname, appWebappname);
		dbConfig.dbConfigConversion(rootIndexFile.getPath(), basedir + File.separator + "../../tomcat/webapps/ROOT/index.html", rootIndexVec, configIdList);

		dbConfig.dbConfigQuartzProperties(basedir + File.separator + "quartz.properties",
				basedir + File.separator + "../../WebReporter/web/WEB-INF/classes/quartz.properties");

		dbConfig.generateDBConfigBatchFile(basedir);
	}
	
	public static void main(String[] args) {

		String usage = "java DbConfigGenerator [<basedir>] [local]";
		String basedir = null;
		// Each FileNotFoundException adds one, which extends the loop. Three failures in a row
		// raise it to 4 and exit with status 1, so dbconfigProcess runs at most three times; a
		// success ends the loop once i catches up.
		int retryAttempt =1;

		// Only args[0] is the base directory and local is honoured from the second argument on, so
		// a lone local is taken as basedir.
		if (args.length == 0) {
			basedir = ".";
		} else {
			basedir = args[0];
		}
		
		DbconfigGenerator dbconfigGen = new DbconfigGenerator();
		
		for (int i = 1; i < args.length; i++) {
			if ("local".equals(args[i])) {
				dbconfigGen.local = true; // Skips server.xml generation
			} else {
				LOGGER.log(Level.INFO, "java DbConfigGenerator [<basedir>] [local] is===:" + usage);
			}
		}
		
		for(int i=0; i<retryAttempt; i++){
			LOGGER.log(Level.INFO, "Retry Attempt:::"+retryAttempt);
			try {
				dbconfigGen.dbconfigProcess(basedir);
			}catch(FileNotFoundException e){
				retryAttempt++;
				LOGGER.log(Level.INFO, "File not Found Exception .So ReTrying it", e);
				LOGGER.log(Level.INFO, "Retry Attempt:::"+retryAttempt);
				if(retryAttempt>3){
					System.exit(1);
				}
				try{
					LOGGER.log(Level.INFO, "Thread sleep for 10 secs....");
					// Waits 10 seconds before the next attempt; an interrupted wait exits with
					// status 1.
					Thread.sleep(10000);
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception in thread sleep ", ex);
					System.exit(1);
				}
			} catch (Exception ex) {
				// Any other failure exits with status 1 without retrying.
				LOGGER.log(Level.INFO, "Exception while processing my", ex);
				System.exit(1);
			}
		}
		// Reached only when an attempt succeeded.
		System.exit(0);
	}

}
