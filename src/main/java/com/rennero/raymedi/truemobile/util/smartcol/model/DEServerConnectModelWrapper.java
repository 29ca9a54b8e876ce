/*
 * Wraps a list of DEServerConnectModel objects in one XML root element so that a whole list can be
 * marshalled at once. The list is held by reference and is null until it is set.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DEServerConnectModelWrapper{
		
	
	
	private List<DEServerConnectModel> DEServerConnectModel;
	 
	/**
	 * JAXB needs this no-argument constructor to create the object, and the list stays null until
	 * the setter runs.
	 */
	public DEServerConnectModelWrapper(){
    	
    }
    
    	
	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through the getter.
	 */
	public DEServerConnectModelWrapper(List<DEServerConnectModel> servcon){
    	DEServerConnectModel = servcon;
    }
    
	public List<DEServerConnectModel> getDEServerConnectModel(){
    	return DEServerConnectModel;
    }
    public void setDEServerConnectModel(List<DEServerConnectModel> DEServerConnectModel)
    {
    	this.DEServerConnectModel = DEServerConnectModel;
    }
	}
