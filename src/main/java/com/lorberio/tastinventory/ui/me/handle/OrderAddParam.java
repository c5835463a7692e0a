/*
 * A plain holder for the fields of an order-creation request, each with a getter and setter and no
 * checks. Numbers default to 0 and strings to null until set.
 */
package com.lorberio.tastinventory.ui.me.handle;

/**
 * 创建订单参数（/api/task/order/add/v1 的 JSON body）；startTime/endTime 为 yyyyMMddHHmmss
 */
public class OrderAddParam {

    private int uid;
    private String payType;
    /**
     * Stored as a double; the setter keeps whatever value it is given.
     */
    private double price;
    private String productType;
    private String vperiod;
    /**
     * Setters store the strings exactly as given; nothing here checks the 14-digit format.
     */
    private String startTime;
    private String endTime;
    private String bodyTag;
    /**
     * Stays 0 unless setOrderId is called.
     */
    private int orderId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getVperiod() {
        return vperiod;
    }

    public void setVperiod(String vperiod) {
        this.vperiod = vperiod;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBodyTag() {
        return bodyTag;
    }

    public void setBodyTag(String bodyTag) {
        this.bodyTag = bodyTag;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
