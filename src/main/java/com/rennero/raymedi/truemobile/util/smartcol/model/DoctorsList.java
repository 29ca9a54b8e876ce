/*
 * Carries one doctor row, an int code, a name, a phone string and a long timestamp, for XML
 * binding through getter/setter pairs, with no validation of any value.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DoctorsList {

    private int doctorCode;
    private String doctorName;
    private String doctorPhone;
    private long timestamp;

    public int getdoctorCode() {
        return doctorCode;
    }

    public void setdoctorCode(int doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getdoctorName() {
        return doctorName;
    }

    public void setdoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getdoctorPhone() {
        return doctorPhone;
    }

    public void setdoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    /**
     * This accessor pair is named TimeStamp, so bean introspection derives the property timeStamp,
     * not the field name timestamp.
     */
    public long getTimeStamp() {
        return timestamp;
    }

    public void setTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
