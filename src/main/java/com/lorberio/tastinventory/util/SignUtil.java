/*
 * Produces the request signature for a payment parameter map in one static call, with the merchant
 * key held as a constant.
 */
package com.lorberio.tastinventory.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付签名
 */
public class SignUtil {

    /** 商户 API 密钥 */
    private static final String WX_MCH_KEY = "YOUR_WX_MCH_KEY";

    /** 参数按键名排序拼成 k=v&...&key=商户密钥，取 MD5 大写十六进制；空值不参与签名 */
    public static String getSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the keys by String order. For example, {b=2, a=1, c=""} becomes
        // a=1&b=2&key= followed by the merchant key, and the empty c is left out.
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && !"".equals(e.getValue())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(WX_MCH_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X writes each of the 16 digest bytes as two uppercase digits, which gives a
                // 32-character result.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
