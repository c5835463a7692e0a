/*
 * Entity for one reminder of a task: the id is auto-assigned and stored in column _id, taskId
 * refers to the owning task's id, and remindEnum keeps the reminder as an int code. Unlike
 * TaskRepeatModel it has no DAO session or to-one getter, so the task has to be loaded separately
 * by taskId.
 */
package com.lorberio.tastinventory.bean.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * 任务提醒 (table task_remind, DAO: TaskRemindModelDao); remindEnum holds a RemindEnum code.
 */
@Table("task_remind")
public class TaskRemindModel {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private Long id;
    /**
     * taskId is a boxed Long, so a reminder can exist with no task linked (null).
     */
    private Long taskId;
    private String typeCode;
    private int remindEnum;
    private String uid;
    private String uuid;
    private int isUpload;
    private Date createTime;

    /**
     * All-fields constructor; the no-arg one below leaves object fields null and ints 0 for later
     * filling.
     */
    public TaskRemindModel(Long id, Long taskId, String typeCode, int remindEnum, String uid, String uuid,
            int isUpload, Date createTime) {
        this.id = id;
        this.taskId = taskId;
        this.typeCode = typeCode;
        this.remindEnum = remindEnum;
        this.uid = uid;
        this.uuid = uuid;
        this.isUpload = isUpload;
        this.createTime = createTime;
    }

    public TaskRemindModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getRemindEnum() {
        return remindEnum;
    }

    public void setRemindEnum(int remindEnum) {
        this.remindEnum = remindEnum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Returns the stored Date itself, so changing it in place changes this reminder.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
