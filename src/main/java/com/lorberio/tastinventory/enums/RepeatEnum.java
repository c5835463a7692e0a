/*
 * Pairs each repeat rule with an integer code from 0 to 6 and a Chinese label; valueOf(Integer)
 * turns a stored code back into its label.
 */
package com.lorberio.tastinventory.enums;

import java.util.Objects;

/**
 * 重复枚举
 */
public enum RepeatEnum {

    NEVER(0, "永不"),
    EVERYDAY(1, "每天"),
    EVERYWEEKDAY(2, "每个工作日"),
    EVERYWEEK(3, "每周"),
    EVERYMONTH(4, "每月"),
    EVERYYEAR(5, "每年"),
    COUNTRYWEEKDAY(6, "法定工作日");

    private Integer code;
    private String desc;

    RepeatEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Objects.equals compares the boxed codes by value. Null or a code outside 0 to 6 gives an
     * empty string; e.g. 4 gives EVERYMONTH's label.
     */
    public static String valueOf(Integer code) {
        if (code == null) {
            return "";
        }
        for (RepeatEnum re : values()) {
            if (Objects.equals(re.getCode(), code)) {
                return re.getDesc();
            }
        }
        return "";
    }
    public Integer getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
}
