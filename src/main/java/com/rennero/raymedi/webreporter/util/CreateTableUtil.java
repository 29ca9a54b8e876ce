/*
 * A standalone main loads a schema dictionary from an XML file and creates the project_properties
 * and dbpatch_check_info tables on one connection through the patch utility. Any failure is logged
 * at INFO and the connection is closed in finally.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.PatchDBUtil;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateTableUtil {
	private static final Logger LOGGER = Logger.getLogger("CreateTableUtil.class");
	    
	private static void createBaseTables(){
		Connection con = null;
		PatchDBUtil dbUtil = new PatchDBUtil("adapter");
		try{
			con = ConnectionUtil.getConnection();
			// The path is relative, so it resolves against the directory the JVM is started from.
			String fileEmpl = "../../web/common_web/sqlscript/create_common_schema.xml";
			dbUtil.loadDataDictionary(fileEmpl);
			dbUtil.createTable(con,"project_properties");
			dbUtil.createTable(con,"dbpatch_check_info");
		}catch(Exception ex){
		   LOGGER.log(Level.INFO, "Exception while processing my",ex);
		}finally{
			try {
				if(con != null)
				   con.close();
			} catch (Exception e) {
			    LOGGER.log(Level.INFO, "Exception while processing my",e);
			}
		}
	} 
	
	public static void main(String[] args) {
		createBaseTables();
	}
}
