// Stand-in for the ecommerce module: an outlet whose stock can be looked up (its SAM customer id and WebReporter address).
package com.rennero.ecommerce.model;

public class EcomOutlet {

    private String customerId;
    private String domainUrl;
    private String outletName;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    @Override
    public String toString() {
        return outletName + " " + customerId + " " + domainUrl;
    }
}
