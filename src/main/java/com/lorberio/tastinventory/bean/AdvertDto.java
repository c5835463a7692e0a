/*
 * Bean with one String field, firstOpen, read and written through a plain getter and setter.
 */
package com.lorberio.tastinventory.bean;

/**
 * 广告控制（/api/app/getAdvert）：firstOpen "1" 首次安装也投放广告
 */
public class AdvertDto {

    private String firstOpen;

    public String getFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(String firstOpen) {
        this.firstOpen = firstOpen;
    }
}
