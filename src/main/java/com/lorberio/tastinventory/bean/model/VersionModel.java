/*
 * Keeps the result of a version check as one row of the version table, with LiteOrm annotations
 * mapping the fields and an auto-incremented id. It can be filled through the all-fields
 * constructor, whose parameters follow the field order, or through the no-argument constructor
 * plus setters. Nothing here checks or converts the values.
 */
package com.lorberio.tastinventory.bean.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * 版本检查缓存 (table version, DAO: VersionModelDao); filled from /api/app/checkVersion.
 */
@Table("version")
public class VersionModel {

    /**
     * Null until the row is inserted; the key lives in the _id column.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private Long id;
    /**
     * An int, unlike versionName and versionSize, which are stored as free text.
     */
    private int versionCode;
    private String versionName;
    private String versionUrl;
    private String versionDesc;
    private String versionSize;
    /** "Y" 强制更新 / "N" */
    private String forceUpdate;
    /**
     * Null unless set; nothing in this class fills it automatically.
     */
    private Date createTime;

    /**
     * Sets every field, id included, in the same order as the field declarations.
     */
    public VersionModel(Long id, int versionCode, String versionName, String versionUrl, String versionDesc,
            String versionSize, String forceUpdate, Date createTime) {
        this.id = id;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.versionUrl = versionUrl;
        this.versionDesc = versionDesc;
        this.versionSize = versionSize;
        this.forceUpdate = forceUpdate;
        this.createTime = createTime;
    }

    public VersionModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
