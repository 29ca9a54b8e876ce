/*
 * A JAXB root element describing one add-on version: its SKU code, product, version text, and the
 * verticals it does not support. It holds only fields with getters and setters, and the setter
 * keeps the list it is given.
 */
package com.rennero.raymedi.webreporter.webservice.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AddOnVersions {

    private String skuCode;
    private String product;
    private String version;
    /**
     * Each entry carries a vertical's code and name. Stays null until set.
     */
    private List<VerticalList> notSupportedVerticals;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<VerticalList> getNotSupportedVerticals() {
        return notSupportedVerticals;
    }

    public void setNotSupportedVerticals(List<VerticalList> notSupportedVerticals) {
        this.notSupportedVerticals = notSupportedVerticals;
    }
}
