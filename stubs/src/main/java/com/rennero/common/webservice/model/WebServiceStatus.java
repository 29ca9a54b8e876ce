// Stand-in for the maker's shared web-service library: the outcome of a service call (a status and a message).
package com.rennero.common.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WebServiceStatus {

    private String status;
    private String message;

    public WebServiceStatus() {
    }

    private WebServiceStatus(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public static WebServiceStatus success() {
        return new WebServiceStatus("success", null);
    }

    public static WebServiceStatus success(String message) {
        return new WebServiceStatus("success", message);
    }

    public static WebServiceStatus error(String message) {
        return new WebServiceStatus("error", message);
    }

    public static WebServiceStatus failed(String message) {
        return new WebServiceStatus("failed", message);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
