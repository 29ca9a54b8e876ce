/*
 * Lists and removes entries of the static AppSessionModel.active_session map, which both methods
 * read and change directly.
 */
package com.rennero.raymedi.webreporter.webservice.dao;

import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.webreporter.webservice.model.AppSessionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppSessionDao {

	private static Logger LOGGER=Logger.getLogger("AppSessionDao.class");
	
        /**
         * Builds a new list from the map's values in key iteration order; an empty map gives an
         * empty list.
         */
        public static List<AppSessionModel> getAppSessionDetails() {

		List<AppSessionModel> ASM_LIST = new ArrayList<AppSessionModel>();
		
		LOGGER.log(Level.INFO, "Before Adding the sessions to List");
               
		for(String Keys : AppSessionModel.active_session.keySet()){

			LOGGER.log(Level.INFO," Adding Session to the List"+Keys);
			
			ASM_LIST.add((AppSessionModel) AppSessionModel.active_session.get(Keys));

		}
		
		return ASM_LIST;
	}
	
	/**
	 * Returns success once the entry is removed, error if removing or invalidating throws, and
	 * failed when the id is not a key.
	 */
	public static WebServiceStatus isSessionRemovedSuccessfully(String sessionId){
		
		LOGGER.log(Level.INFO,"In Trying to delete session ");
		
		if(AppSessionModel.active_session.containsKey(sessionId)){
                       
			LOGGER.log(Level.INFO," -------------------------------------------------");
			
			AppSessionModel asm = (AppSessionModel) AppSessionModel.active_session.get(sessionId);
                        
                        try {
                               
				// The entry is removed before its session is invalidated, so if invalidate throws,
				// the entry is already gone even though error is returned.
				AppSessionModel.active_session.remove(sessionId);
				asm.getSession().invalidate();
				
			} catch (Exception e) {

				LOGGER.log(Level.INFO,"Exception Thrown While Removing Session");
				return WebServiceStatus.error("Problem while killing session");
			}
                        
                        return WebServiceStatus.success("Removed Successfully");
		
		}else{
                    
			LOGGER.log(Level.INFO," Active Session doesnot contain session   " + sessionId);
			return  WebServiceStatus.failed("Failed while removing");
                }
          }
}
