/*
 * Groups Saleshistory lines under one JAXB root. Each list entry is marshalled as a repeated
 * saleshistory element, a name taken from getSaleshistory.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SaleshistoryWrapper {
	private List<Saleshistory> Saleshistory;

	public SaleshistoryWrapper() {
	}

	public SaleshistoryWrapper(List<Saleshistory> reps) {

		this.Saleshistory = reps;
	}

	public List<Saleshistory> getSaleshistory() {
		return Saleshistory;
	}

	public void setSaleshistory(List<Saleshistory> Saleshistory) {
		this.Saleshistory = Saleshistory;
	}
}
