/*
 * Holds app-wide settings. The two base URLs are read from system properties once, when the class
 * is initialised, with built-in defaults as fallback. The image prefix is derived from the API URL
 * at that moment, so a later change to API_BASE_URL does not carry over to it.
 */
package com.lorberio.tastinventory.util;

/**
 * 常量配置
 */
public class Constants {

    /** 服务端地址，可用系统属性 taskinventory.api 指定 */
    public static String API_BASE_URL = System.getProperty("taskinventory.api", "http://localhost:8080");
    /** 图片地址前缀（服务端返回的 filePath 拼在后面） */
    public static String IMG_BASE_URL = System.getProperty("taskinventory.img", API_BASE_URL + "/files/");

    /** 友盟 AppKey */
    public static final String UM_APPKEY = "YOUR_UMENG_APP_KEY";

    /** 渠道标记 */
    public static boolean is360 = false;
    public static boolean isHuaWei = false;
    public static boolean isVivo = false;
}
