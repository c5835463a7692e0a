/*
 * Pairs each reminder option with an integer code and a Chinese label, and turns a stored code
 * back into its label. Codes are not contiguous (-1, 0 to 3, 7, 10 to 13).
 */
package com.lorberio.tastinventory.enums;

import java.util.Objects;

/**
 * 提醒枚举
 */
public enum RemindEnum {
    NONE(-1, "无"),
    SAMEDAY(0, "当天"),
    BEFOREONEDAY(1, "提前一天"),
    BEFORETWODAY(2, "提前两天"),
    BEFORETHREEDAY(3, "提前三天"),
    BEFOREFOREDAY(7, "提前一周"),
    RIGHTTIME(10, "准时"),
    BEFORE5M(11, "提前5分钟"),
    BEFORE30M(12, "提前30分钟"),
    BEFORE1H(13, "提前1小时");

    private Integer code;
    private String desc;

    RemindEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    /**
     * Overloads the generated valueOf(String) and scans every constant. Null or an unmatched code
     * gives an empty string, not an exception; e.g. 7 returns BEFOREFOREDAY's label.
     */
    public static String valueOf(Integer code) {
        if (code == null) {
            return "";
        }
        for (RemindEnum re : values()) {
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
