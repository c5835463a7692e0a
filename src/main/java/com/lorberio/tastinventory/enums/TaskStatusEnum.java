package com.lorberio.tastinventory.enums;

/**
 * 任务状态枚举
 */
public enum TaskStatusEnum {
    TODO(0),  // 待办
    DONE(1);  // 已完成

    private Integer code;

    TaskStatusEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
