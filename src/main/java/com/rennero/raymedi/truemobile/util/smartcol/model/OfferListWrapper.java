/*
 * Wraps a list of OfferList entries in one XML root element. The list is held by reference rather
 * than copied, and it is null until a constructor or the setter supplies it.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OfferListWrapper{
		
	
	
	private List<OfferList> OfferList;
 
	
	public OfferListWrapper(){
	}
    	
	public OfferListWrapper( List<OfferList> offer){
		OfferList = offer;
    }
    
	public List<OfferList> getOfferList(){
    	return OfferList;
    }
    public void setOfferList(List<OfferList> OfferList)
    {
    	this.OfferList = OfferList;
    }
	}
