/*
 * Wraps a list of DoctorsList entries in one XML root element. The list is stored and returned
 * exactly as given, and it is null until a constructor or the setter supplies it.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DoctorsListWrapper{
		
	private List<DoctorsList> DoctorsList;
 
	
	public DoctorsListWrapper(){
	}
    	
	public DoctorsListWrapper( List<DoctorsList> doctor){
    	DoctorsList = doctor;
    }
    
	public List<DoctorsList> getDoctorsList(){
    	return DoctorsList;
    }
    public void setDoctorsList(List<DoctorsList> DoctorsList)
    {
    	this.DoctorsList = DoctorsList;
    }
	}
