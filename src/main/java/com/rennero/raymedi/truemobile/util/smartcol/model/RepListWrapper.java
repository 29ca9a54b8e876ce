/*
 * Carries a list of RepList records under one JAXB root element; the list is stored by reference
 * and stays null until set.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RepListWrapper {
	private List<RepList> RepList;

	public RepListWrapper() {
	}

	public RepListWrapper(List<RepList> reps) {

		this.RepList = reps;
	}

	public List<RepList> getRepList() {
		return RepList;
	}

	public void setRepList(List<RepList> RepList) {
		this.RepList = RepList;
	}
}
