/*
 * Entity for one dated occurrence of a task, keyed by an auto-assigned id in column _id and linked
 * to its TaskInfoModel through taskId. getTaskInfoModel loads the task lazily through the
 * DaoSession given by __setDaoSession and caches it against the key it was loaded for.
 * setTaskInfoModel stores a task and its id together. typeColor16 and the cached task are kept out
 * of the table.
 */
package com.lorberio.tastinventory.bean.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;
import com.lorberio.tastinventory.db.greendao.generate.TaskInfoModelDao;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * 任务的一次发生（重复日期）(table task_repeat, DAO: TaskRepeatModelDao); to-one TaskInfoModel via taskId.
 * Two occurrences are equal when they belong to the same task on the same date.
 */
@Table("task_repeat")
public class TaskRepeatModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private Long id;
    private Long taskId;
    private String typeCode;
    private String repeatDate;
    private int status;
    private int level;
    private String uid;
    private String uuid;
    private int isUpload;
    private Date createTime;

    /** 类别颜色，不入库 */
    @Ignore
    private String typeColor16;

    @Ignore
    private TaskInfoModel taskInfoModel;
    /**
     * The taskId for which the cached taskInfoModel was resolved. It is transient, as is
     * daoSession, so Java serialization drops both, and the next getTaskInfoModel needs a session
     * again.
     */
    private transient Long taskInfoModel__resolvedKey;
    private transient DaoSession daoSession;

    public TaskRepeatModel(Long id, Long taskId, String typeCode, String repeatDate, int status, int level,
            String uid, String uuid, int isUpload, Date createTime) {
        this.id = id;
        this.taskId = taskId;
        this.typeCode = typeCode;
        this.repeatDate = repeatDate;
        this.status = status;
        this.level = level;
        this.uid = uid;
        this.uuid = uuid;
        this.isUpload = isUpload;
        this.createTime = createTime;
    }

    public TaskRepeatModel() {
    }

    /** called by the DAO when the entity is loaded or inserted */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-one relationship, resolved on first access. */
    public TaskInfoModel getTaskInfoModel() {
        Long __key = this.taskId;
        // Reload when nothing is cached or taskId changed since the cache was filled. Example:
        // loaded for taskId 3, then setTaskId(5), so the keys differ and task 5 is loaded. With a
        // null taskId the key stays null, so each call reaches the DAO.
        if (taskInfoModel__resolvedKey == null || !taskInfoModel__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown only when a load is needed; a cached task is returned even without a
                // session.
                throw new DaoException("Entity is detached from DAO context");
            }
            TaskInfoModelDao targetDao = daoSession.getTaskInfoModelDao();
            TaskInfoModel taskInfoModelNew = targetDao.load(__key);
            // The DAO load runs outside the lock; only the two cache fields are written together
            // under it.
            synchronized (this) {
                taskInfoModel = taskInfoModelNew;
                taskInfoModel__resolvedKey = __key;
            }
        }
        return taskInfoModel;
    }

    public void setTaskInfoModel(TaskInfoModel taskInfoModel) {
        synchronized (this) {
            this.taskInfoModel = taskInfoModel;
            // Example: a task with id 7 sets taskId and the resolved key to 7, so the next get
            // returns that object without a DAO. Passing null clears both, and a task with a null
            // id leaves the key null, so the next get reloads.
            taskId = taskInfoModel == null ? null : taskInfoModel.getId();
            taskInfoModel__resolvedKey = taskId;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskRepeatModel)) return false;
        TaskRepeatModel that = (TaskRepeatModel) o;
        // Example: two rows with taskId 4 and the same repeatDate are equal even if id, status or
        // level differ, so a HashSet keeps one of them. Changing taskId or repeatDate while the
        // row sits in a hash set breaks lookup.
        return Objects.equals(taskId, that.taskId) && Objects.equals(repeatDate, that.repeatDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskId, repeatDate);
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

    public String getRepeatDate() {
        return repeatDate;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public String getTypeColor16() {
        return typeColor16;
    }

    public void setTypeColor16(String typeColor16) {
        this.typeColor16 = typeColor16;
    }
}
