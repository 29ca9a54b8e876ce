/*
 * Wraps a list of OrderStatusDetails in a single root element, so a whole status report marshals
 * as one document with the rows under orderStatusDetails.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderStatusDetailsWrapper {
    private List<OrderStatusDetails> OrderStatusDetails;

    /**
     * Needed so JAXB can create the object when unmarshalling, since declaring the list
     * constructor removes Java's default one.
     */
    public OrderStatusDetailsWrapper() {
    }

    /**
     * Keeps the given list reference itself, with no copy.
     */
    public OrderStatusDetailsWrapper(List<OrderStatusDetails> OrdDetails) {
        OrderStatusDetails = OrdDetails;
    }

    public List<OrderStatusDetails> getOrderStatusDetails() {
        return OrderStatusDetails;
    }

    public void setOrderStatusDetails(List<OrderStatusDetails> OrderStatusDetails) {
        this.OrderStatusDetails = OrderStatusDetails;
    }

}
