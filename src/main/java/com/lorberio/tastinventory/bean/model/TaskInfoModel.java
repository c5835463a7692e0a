/*
 * Entity for a task, stored in table task_info with an auto-assigned id in column _id, and carried
 * between components either by Java serialization or as a Parcelable. The Parcel form writes every
 * persisted field in constructor order and reads them back through the full constructor.
 * writeToParcel and the Parcel constructor must therefore list the same fields in the same order,
 * with matching read and write calls. The DaoSession is held for the DAO only and is written by
 * neither form.
 */
package com.lorberio.tastinventory.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务 (table task_info, DAO: TaskInfoModelDao; the constructor follows its column order)
 */
@Table("task_info")
public class TaskInfoModel implements Serializable, Parcelable {

    /**
     * Fixed version id: changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private Long id;
    private String name;
    private String remark;
    private int dateType;
    private int level;
    private String typeCode;
    private String selectStartDate;
    private String selectEndDate;
    private int isSelectTime;
    private String time;
    private String remindInnerTime;
    private int repeatEnum;
    private String endRepeatDate;
    private String localImgJson;
    private String ringName;
    /**
     * createTime is the only Date field; in a Parcel it travels through writeSerializable, not as
     * a string.
     */
    private Date createTime;
    private String uid;
    private String uuid;
    private int isUpload;
    private String endTime;
    private String isAllDay;

    /**
     * transient keeps the session out of Java serialization, and writeToParcel skips it too, so a
     * copy received through an Intent or Bundle has no session until the DAO sets one.
     */
    private transient DaoSession daoSession;

    /**
     * Parameter order matches the order in which the Parcel constructor passes values; adding a
     * field means updating this signature, that call and writeToParcel together.
     */
    public TaskInfoModel(Long id, String name, String remark, int dateType, int level, String typeCode,
            String selectStartDate, String selectEndDate, int isSelectTime, String time, String remindInnerTime,
            int repeatEnum, String endRepeatDate, String localImgJson, String ringName, Date createTime,
            String uid, String uuid, int isUpload, String endTime, String isAllDay) {
        this.id = id;
        this.name = name;
        this.remark = remark;
        this.dateType = dateType;
        this.level = level;
        this.typeCode = typeCode;
        this.selectStartDate = selectStartDate;
        this.selectEndDate = selectEndDate;
        this.isSelectTime = isSelectTime;
        this.time = time;
        this.remindInnerTime = remindInnerTime;
        this.repeatEnum = repeatEnum;
        this.endRepeatDate = endRepeatDate;
        this.localImgJson = localImgJson;
        this.ringName = ringName;
        this.createTime = createTime;
        this.uid = uid;
        this.uuid = uuid;
        this.isUpload = isUpload;
        this.endTime = endTime;
        this.isAllDay = isAllDay;
    }

    /**
     * Leaves every object field null and every int 0, for code that fills the fields afterwards.
     */
    public TaskInfoModel() {
    }

    protected TaskInfoModel(Parcel in) {
        // Arguments are read in the exact order writeToParcel writes them; readValue(null) returns
        // the Long or null written by writeValue, and readSerializable restores createTime in the
        // sixteenth position.
        this((Long) in.readValue(null), in.readString(), in.readString(), in.readInt(), in.readInt(),
                in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(),
                in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(),
                (Date) in.readSerializable(), in.readString(), in.readString(), in.readInt(),
                in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the wire format: moving a line here without moving the matching read shifts
        // every later field. Example: swapping name and remark exchanges the two strings, while
        // swapping name and dateType misreads every field that follows.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeInt(dateType);
        dest.writeInt(level);
        dest.writeString(typeCode);
        dest.writeString(selectStartDate);
        dest.writeString(selectEndDate);
        dest.writeInt(isSelectTime);
        dest.writeString(time);
        dest.writeString(remindInnerTime);
        dest.writeInt(repeatEnum);
        dest.writeString(endRepeatDate);
        dest.writeString(localImgJson);
        dest.writeString(ringName);
        dest.writeSerializable(createTime);
        dest.writeString(uid);
        dest.writeString(uuid);
        dest.writeInt(isUpload);
        dest.writeString(endTime);
        dest.writeString(isAllDay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR for unmarshalling; newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<TaskInfoModel> CREATOR = new Creator<TaskInfoModel>() {
        @Override
        public TaskInfoModel createFromParcel(Parcel in) {
            return new TaskInfoModel(in);
        }

        @Override
        public TaskInfoModel[] newArray(int size) {
            return new TaskInfoModel[size];
        }
    };

    /** called by the DAO when the entity is loaded or inserted */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getSelectStartDate() {
        return selectStartDate;
    }

    public void setSelectStartDate(String selectStartDate) {
        this.selectStartDate = selectStartDate;
    }

    public String getSelectEndDate() {
        return selectEndDate;
    }

    public void setSelectEndDate(String selectEndDate) {
        this.selectEndDate = selectEndDate;
    }

    public int getIsSelectTime() {
        return isSelectTime;
    }

    public void setIsSelectTime(int isSelectTime) {
        this.isSelectTime = isSelectTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemindInnerTime() {
        return remindInnerTime;
    }

    public void setRemindInnerTime(String remindInnerTime) {
        this.remindInnerTime = remindInnerTime;
    }

    public int getRepeatEnum() {
        return repeatEnum;
    }

    public void setRepeatEnum(int repeatEnum) {
        this.repeatEnum = repeatEnum;
    }

    public String getEndRepeatDate() {
        return endRepeatDate;
    }

    public void setEndRepeatDate(String endRepeatDate) {
        this.endRepeatDate = endRepeatDate;
    }

    public String getLocalImgJson() {
        return localImgJson;
    }

    public void setLocalImgJson(String localImgJson) {
        this.localImgJson = localImgJson;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    /**
     * The same Date object is stored and returned, so changing it in place changes this task's
     * createTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsAllDay() {
        return isAllDay;
    }

    /**
     * isAllDay is stored as a String while isSelectTime is an int, so each must be compared in its
     * own type.
     */
    public void setIsAllDay(String isAllDay) {
        this.isAllDay = isAllDay;
    }
}
