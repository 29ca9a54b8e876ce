/*
 * Wraps a list of InstantMessageList records in one XML root element. The list reference is stored
 * and returned as given, so the caller and this object share the same list.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class InstantMessageListWrapper{
		
	private List<InstantMessageList> InstantMessageList;
 
	
	/**
	 * JAXB uses this constructor to build an empty instance, and the list is null until it is set.
	 */
	public InstantMessageListWrapper(){
	}
    	
	public InstantMessageListWrapper( List<InstantMessageList> msg){
		InstantMessageList = msg;
    }
    
	public List<InstantMessageList> getInstantMessageList(){
    	return InstantMessageList;
    }
    public void setInstantMessageList(List<InstantMessageList> InstantMessageList)
    {
    	this.InstantMessageList = InstantMessageList;
    }
	}
