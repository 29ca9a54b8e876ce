/*
 * Wraps a list of OrderStatusSummary rows in a single root element, so a full summary marshals as
 * one document under orderStatusSummary.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OrderStatusSummaryWrapper {
    private List<OrderStatusSummary> OrderStatusSummary;

    /**
     * Needed so JAXB can create the object when unmarshalling, since the list constructor removes
     * Java's default one.
     */
    public OrderStatusSummaryWrapper() {
    }

    /**
     * Keeps the given list reference itself, with no copy.
     */
    public OrderStatusSummaryWrapper(List<OrderStatusSummary> OrdSummary) {
        OrderStatusSummary = OrdSummary;
    }

    public List<OrderStatusSummary> getOrderStatusSummary() {
        return OrderStatusSummary;
    }

    public void setOrderStatusSummary(List<OrderStatusSummary> OrderStatusSummary) {
        this.OrderStatusSummary = OrderStatusSummary;
    }

}
