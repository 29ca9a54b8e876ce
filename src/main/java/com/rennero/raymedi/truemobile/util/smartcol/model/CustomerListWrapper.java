/*
 * Wraps a list of CustomerList objects so it binds as one XML root element.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
public class CustomerListWrapper {
    private List<CustomerList> CustomerList;

    /**
     * Needed because declaring the list constructor removes the implicit no-argument one, which
     * JAXB uses when unmarshalling.
     */
    public CustomerListWrapper() {

    }

    public CustomerListWrapper(List<CustomerList> customers) {
        this.CustomerList = customers;
    }

    public List<CustomerList> getCustomerList() {
        return CustomerList;
    }

    public void setCustomerList(List<CustomerList> customerList) {
        CustomerList = customerList;
    }

}
