/*
 * Carries one sales order and its lines for XML binding. It holds reference numbers, creation and
 * delivery dates, status, totals, payment mode and order type, customer fields, doctor, device,
 * visit and location ids, and orderItems, a nested list of OrderItems. Every member is a plain
 * field with a getter/setter pair and no logic, so a binder creates it through the implicit
 * no-argument constructor and fills it through the setters. Totals are stored exactly as supplied,
 * and nothing here sums orderItems to check totalQuantity, totalAmount, totalTaxAmount,
 * shipmentItems or shipmentWeight.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SalesOrder {

    /**
     * onlineReferenceNo is a long while onlineChildReferenceNo is text; the two are set separately
     * and neither is derived from the other.
     */
    private long onlineReferenceNo;
    private String onlineChildReferenceNo;
    /**
     * createdAt and deliveryDate are raw strings; no date format is parsed or enforced here, so
     * any text or null is accepted.
     */
    private String createdAt;
    private String status;
    private int totalQuantity;
    /**
     * totalAmount and totalTaxAmount are separate floats; nothing here adds one to the other or
     * recomputes either.
     */
    private float totalAmount;
    private int shipmentItems;
    private String paymentMode;
    private float totalTaxAmount;
    private String orderRemarks;
    /**
     * An unset visitId, doctorId or locationId reads as 0, the same as a real zero, because they
     * are primitive ints.
     */
    private int visitId;
    private float shipmentWeight;
    /**
     * customerId is text here, unlike the int ids elsewhere in this class, so a value such as 007
     * keeps its leading zeros.
     */
    private String customerId;
    private String customerName;
    private String customerAddressLine1;
    private String customerMobile;
    private String customerPhone;
    private String customerGSTNumber;
    private int doctorId;
    /**
     * deviceId, orderType and paymentMode are free text with no allowed values defined here.
     */
    private String deviceId;
    private String orderType;
    private int locationId;
    private String deliveryDate;
    /**
     * Null until setOrderItems is called; the getter returns the stored list itself, so a caller
     * that edits it changes this order.
     */
    private List<OrderItems> orderItems;

    public long getOnlineReferenceNo() {
        return onlineReferenceNo;
    }

    public void setOnlineReferenceNo(long onlineReferenceNo) {
        this.onlineReferenceNo = onlineReferenceNo;
    }

    public String getOnlineChildReferenceNo() {
        return onlineChildReferenceNo;
    }

    public void setOnlineChildReferenceNo(String onlineChildReferenceNo) {
        this.onlineChildReferenceNo = onlineChildReferenceNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The value is stored as given; a negative or zero quantity is not rejected.
     */
    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getShipmentItems() {
        return shipmentItems;
    }

    public void setShipmentItems(int shipmentItems) {
        this.shipmentItems = shipmentItems;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public float getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(float totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public String getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public float getShipmentWeight() {
        return shipmentWeight;
    }

    public void setShipmentWeight(float shipmentWeight) {
        this.shipmentWeight = shipmentWeight;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddressLine1() {
        return customerAddressLine1;
    }

    public void setCustomerAddressLine1(String customerAddressLine1) {
        this.customerAddressLine1 = customerAddressLine1;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerGSTNumber() {
        return customerGSTNumber;
    }

    public void setCustomerGSTNumber(String customerGSTNumber) {
        this.customerGSTNumber = customerGSTNumber;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public List<OrderItems> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItems> orderItems) {
        this.orderItems = orderItems;
    }
}
