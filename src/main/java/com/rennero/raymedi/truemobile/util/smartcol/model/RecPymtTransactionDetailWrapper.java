/*
 * Wraps a list of RecPymtTransactionDetail records under one JAXB root element, so a whole batch
 * marshals or unmarshals at once. JAXB uses the no-argument constructor when unmarshalling.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RecPymtTransactionDetailWrapper {
	private List<RecPymtTransactionDetail> RecPymtTransactionDetail;

	public RecPymtTransactionDetailWrapper() {
	}

	public RecPymtTransactionDetailWrapper(
			List<RecPymtTransactionDetail> ColDetail) {
		this.RecPymtTransactionDetail = ColDetail;
	}

	public List<RecPymtTransactionDetail> getRecPymtTransactionDetail() {
		return RecPymtTransactionDetail;
	}

	public void setRecPymtTransactionDetail(
			List<RecPymtTransactionDetail> RecPymtTransactionDetail) {
		this.RecPymtTransactionDetail = RecPymtTransactionDetail;
	}
}
