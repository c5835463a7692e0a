/*
 * Holds one task category row of the task_type table and also serves as a list item on screen. The
 * LiteOrm annotations map it for LiteOrm, while TaskTypeModelDao reads and writes the same stored
 * fields through greenDAO: it builds instances with the nine-argument constructor and fills ids
 * back through setId. Neither mapping stores the three @Ignore fields. Objects built from a row
 * therefore start with those at false, null and 0, and they must be set again before display.
 */
package com.lorberio.tastinventory.bean.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * 任务类别 (table task_type, DAO: TaskTypeModelDao); code is the pinyin initials of the name,
 * color16 a "#AARRGGBB" colour.
 */
@Table("task_type")
public class TaskTypeModel {

    /**
     * The key is stored in the _id column, which the greenDAO DAO also uses. It is null until an
     * insert, after which TaskTypeModelDao.updateKeyAfterInsert writes the new row id here.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private Long id;
    private String name;
    private String code;
    private String color16;
    /**
     * The greenDAO table keeps this column NOT NULL, so an object from the three-argument
     * constructor saves 0 here, as it does for isUpload.
     */
    private int sort;
    private String uid;
    private String uuid;
    private int isUpload;
    private Date createTime;

    /** 选择框状态、图标文字、图标颜色：仅界面使用，不入库 */
    @Ignore
    private boolean select;
    @Ignore
    private String iconValue;
    @Ignore
    private int iconResource;

    /**
     * The parameter order matches the column order used by TaskTypeModelDao.readEntity. Reordering
     * these parameters without changing that call would put values into the wrong fields.
     */
    public TaskTypeModel(Long id, String name, String code, String color16, int sort, String uid, String uuid,
            int isUpload, Date createTime) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.color16 = color16;
        this.sort = sort;
        this.uid = uid;
        this.uuid = uuid;
        this.isUpload = isUpload;
        this.createTime = createTime;
    }

    /**
     * Leaves id null, so an insert lets the database assign the key. sort and isUpload are 0, and
     * uid, uuid and createTime are null.
     */
    public TaskTypeModel(String name, String code, String color16) {
        this.name = name;
        this.code = code;
        this.color16 = color16;
    }

    /**
     * Leaves every field at its default. Such objects can be filled through the setters, as
     * TaskTypeModelDao's three-argument readEntity does.
     */
    public TaskTypeModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getColor16() {
        return color16;
    }

    public void setColor16(String color16) {
        this.color16 = color16;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getIconValue() {
        return iconValue;
    }

    public void setIconValue(String iconValue) {
        this.iconValue = iconValue;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }
}
