/*
 * Mutable bean for a user account with only getters and setters; fields never set keep Java
 * defaults, 0 for int and float and null for String.
 */
package com.lorberio.tastinventory.bean;

/**
 * 用户（/api/task/user/* 返回的 data）；vipEndTime 为 yyyyMMddHHmmss
 */
public class User {

    /**
     * userId is a primitive int, so an absent id reads as 0, not null.
     */
    private int userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String email;
    private String imei;
    /**
     * vipType and registerType are stored as given; nothing here checks their range.
     */
    private int vipType;
    private int registerType;
    /**
     * vipEndTime stays a String; comparing two such values as strings orders them by time only
     * while both have all fourteen digits.
     */
    private String vipEndTime;
    private String vipName;
    /**
     * Space figures are floats, so sums and differences carry float rounding.
     */
    private float totalSpace;
    private float usedSpace;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public float getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(float totalSpace) {
        this.totalSpace = totalSpace;
    }

    public float getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(float usedSpace) {
        this.usedSpace = usedSpace;
    }
}
