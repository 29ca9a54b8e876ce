/*
 * Holds a list of RemarksList entries under one JAXB root. The list-taking constructor stores the
 * caller's list as is, without copying it.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RemarksListWrapper {
	private List<RemarksList> RemarksList;

	public RemarksListWrapper() {
	}

	public RemarksListWrapper(List<RemarksList> remarks) {
		this.RemarksList = remarks;
	}

	public List<RemarksList> getRemarksList() {
		return RemarksList;
	}

	public void setRemarksList(List<RemarksList> RemarksList) {
		this.RemarksList = RemarksList;
	}
}
