/*
 * Mutable response envelope; data is typed Object to take any payload, and an int code that is
 * never set stays 0, the value that means success.
 */
package com.lorberio.tastinventory.bean;

/**
 * 接口统一返回：code 0 为成功，msg 提示，data 数据（fastjson 解析后为 JSONObject 等，调用方 toString 再解析）
 */
public class OkGoResponse {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
