/*
 * Collects TravelledPlaceList entries under one JAXB root element. The no-argument constructor
 * serves unmarshalling, and the list constructor stores the caller's list without copying it, so
 * later edits to that list show through.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TravelledPlaceListWrapper
{
         private List<TravelledPlaceList> TravelledPlaceList;

	public TravelledPlaceListWrapper() {
	}

	public TravelledPlaceListWrapper(List<TravelledPlaceList> reps) {

		this.TravelledPlaceList = reps;
	}

	public List<TravelledPlaceList> getTravelledPlaceList() {
		return TravelledPlaceList;
	}

	public void setTravelledPlaceList(List<TravelledPlaceList> TravelledPlaceList) {
		this.TravelledPlaceList = TravelledPlaceList;
	}
}
