/*
 * Maps TaskInfoModel objects to rows of the task_info table and back, for greenDAO. Properties
 * fixes each field's ordinal: that ordinal is the field's cursor column offset, and ordinal plus
 * one is its bind position. createTable lays out the columns in the same order, and both
 * bindValues methods and both readEntity methods must follow it. Nullable fields are bound only
 * when present, int fields are always bound, and createTime is stored as epoch milliseconds. After
 * an insert, the new row id is written into the entity, and attached entities receive this DAO's
 * session.
 */
package com.lorberio.tastinventory.db.greendao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorberio.tastinventory.bean.model.TaskInfoModel;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "task_info".
*/
public class TaskInfoModelDao extends AbstractDao<TaskInfoModel, Long> {

    /**
     * This name must match the literal "task_info" used in createTable and dropTable, because
     * those methods do not read this constant.
     */
    public static final String TABLENAME = "task_info";

    /**
     * Properties of entity TaskInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps field id to column _id. Each Property's
         * ordinal equals its column index in readEntity and is one less than its bind index, so
         * Name, at ordinal 1, binds at position 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Remark = new Property(2, String.class, "remark", false, "remark");
        /**
         * The int properties (dateType, level, isSelectTime, repeatEnum, isUpload) have no null
         * state. Their columns are NOT NULL, and they are bound and read without null checks.
         */
        public final static Property DateType = new Property(3, int.class, "dateType", false, "dateType");
        public final static Property Level = new Property(4, int.class, "level", false, "level");
        public final static Property TypeCode = new Property(5, String.class, "typeCode", false, "typeCode");
        public final static Property SelectStartDate = new Property(6, String.class, "selectStartDate", false, "selectStartDate");
        public final static Property SelectEndDate = new Property(7, String.class, "selectEndDate", false, "selectEndDate");
        public final static Property IsSelectTime = new Property(8, int.class, "isSelectTime", false, "isSelectTime");
        public final static Property Time = new Property(9, String.class, "time", false, "time");
        public final static Property RemindInnerTime = new Property(10, String.class, "remindInnerTime", false, "remindInnerTime");
        public final static Property RepeatEnum = new Property(11, int.class, "repeatEnum", false, "repeatEnum");
        public final static Property EndRepeatDate = new Property(12, String.class, "endRepeatDate", false, "endRepeatDate");
        public final static Property LocalImgJson = new Property(13, String.class, "localImgJson", false, "localImgJson");
        public final static Property RingName = new Property(14, String.class, "ringName", false, "ringName");
        /**
         * A Date property is stored in an INTEGER column as milliseconds since the epoch. It is
         * converted with getTime() on write and with new Date(long) on read.
         */
        public final static Property CreateTime = new Property(15, java.util.Date.class, "createTime", false, "createTime");
        public final static Property Uid = new Property(16, String.class, "uid", false, "uid");
        public final static Property Uuid = new Property(17, String.class, "uuid", false, "uuid");
        public final static Property IsUpload = new Property(18, int.class, "isUpload", false, "isUpload");
        public final static Property EndTime = new Property(19, String.class, "endTime", false, "endTime");
        public final static Property IsAllDay = new Property(20, String.class, "isAllDay", false, "isAllDay");
    }

    /**
     * Set only by the two-argument constructor. attachEntity passes it to each entity, so entities
     * get null when this DAO was built with the one-argument constructor.
     */
    private DaoSession daoSession;


    public TaskInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public TaskInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "task_info" and
        // does nothing on an existing table. With false, SQLite reports an error if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and bind positions. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so a row inserted with id unbound gets its id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"task_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"remark\" TEXT," + // 2: remark
                "\"dateType\" INTEGER NOT NULL ," + // 3: dateType
                "\"level\" INTEGER NOT NULL ," + // 4: level
                "\"typeCode\" TEXT," + // 5: typeCode
                "\"selectStartDate\" TEXT," + // 6: selectStartDate
                "\"selectEndDate\" TEXT," + // 7: selectEndDate
                "\"isSelectTime\" INTEGER NOT NULL ," + // 8: isSelectTime
                "\"time\" TEXT," + // 9: time
                "\"remindInnerTime\" TEXT," + // 10: remindInnerTime
                "\"repeatEnum\" INTEGER NOT NULL ," + // 11: repeatEnum
                "\"endRepeatDate\" TEXT," + // 12: endRepeatDate
                "\"localImgJson\" TEXT," + // 13: localImgJson
                "\"ringName\" TEXT," + // 14: ringName
                "\"createTime\" INTEGER," + // 15: createTime
                "\"uid\" TEXT," + // 16: uid
                "\"uuid\" TEXT," + // 17: uuid
                "\"isUpload\" INTEGER NOT NULL ," + // 18: isUpload
                "\"endTime\" TEXT," + // 19: endTime
                "\"isAllDay\" TEXT);"); // 20: isAllDay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, false) runs DROP TABLE "task_info", which errors if the table
        // is absent, while true adds IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"task_info\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity to a reused statement through greenDAO's DatabaseStatement wrapper. The
     * SQLiteStatement overload below must bind the same fields at the same positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskInfoModel entity) {
        // Statements are reused and a null field is skipped rather than bound, so without this
        // clear the slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound. It is therefore inserted as NULL, and SQLite generates the
        // AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
        stmt.bindLong(4, entity.getDateType());
        stmt.bindLong(5, entity.getLevel());
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(6, typeCode);
        }
 
        String selectStartDate = entity.getSelectStartDate();
        if (selectStartDate != null) {
            stmt.bindString(7, selectStartDate);
        }
 
        String selectEndDate = entity.getSelectEndDate();
        if (selectEndDate != null) {
            stmt.bindString(8, selectEndDate);
        }
        stmt.bindLong(9, entity.getIsSelectTime());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String remindInnerTime = entity.getRemindInnerTime();
        if (remindInnerTime != null) {
            stmt.bindString(11, remindInnerTime);
        }
        stmt.bindLong(12, entity.getRepeatEnum());
 
        String endRepeatDate = entity.getEndRepeatDate();
        if (endRepeatDate != null) {
            stmt.bindString(13, endRepeatDate);
        }
 
        String localImgJson = entity.getLocalImgJson();
        if (localImgJson != null) {
            stmt.bindString(14, localImgJson);
        }
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(15, ringName);
        }
 
        // createTime is bound as its epoch milliseconds: a Date 1,500 ms after the epoch is stored
        // as 1500. A null date leaves position 16 as NULL.
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(16, createTime.getTime());
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(17, uid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(18, uuid);
        }
        stmt.bindLong(19, entity.getIsUpload());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(20, endTime);
        }
 
        // isAllDay is a String, not an int, so it is nullable and is bound as text at the last
        // position, 21.
        String isAllDay = entity.getIsAllDay();
        if (isAllDay != null) {
            stmt.bindString(21, isAllDay);
        }
    }

    /**
     * Binds the same fields as the DatabaseStatement version, but on a raw Android
     * SQLiteStatement. Any change to a column's position or null handling must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskInfoModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
        stmt.bindLong(4, entity.getDateType());
        stmt.bindLong(5, entity.getLevel());
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(6, typeCode);
        }
 
        String selectStartDate = entity.getSelectStartDate();
        if (selectStartDate != null) {
            stmt.bindString(7, selectStartDate);
        }
 
        String selectEndDate = entity.getSelectEndDate();
        if (selectEndDate != null) {
            stmt.bindString(8, selectEndDate);
        }
        stmt.bindLong(9, entity.getIsSelectTime());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String remindInnerTime = entity.getRemindInnerTime();
        if (remindInnerTime != null) {
            stmt.bindString(11, remindInnerTime);
        }
        stmt.bindLong(12, entity.getRepeatEnum());
 
        String endRepeatDate = entity.getEndRepeatDate();
        if (endRepeatDate != null) {
            stmt.bindString(13, endRepeatDate);
        }
 
        String localImgJson = entity.getLocalImgJson();
        if (localImgJson != null) {
            stmt.bindString(14, localImgJson);
        }
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(15, ringName);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(16, createTime.getTime());
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(17, uid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(18, uuid);
        }
        stmt.bindLong(19, entity.getIsUpload());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(20, endTime);
        }
 
        String isAllDay = entity.getIsAllDay();
        if (isAllDay != null) {
            stmt.bindString(21, isAllDay);
        }
    }

    /**
     * Runs the base attach first, then passes the stored daoSession to the entity. That value is
     * null if the one-argument constructor built this DAO.
     */
    @Override
    protected final void attachEntity(TaskInfoModel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first of this entity's columns, at offset + 0. A NULL there becomes null
     * instead of being read with getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset through offset + 20, passed in constructor order.
     * offset is nonzero when these columns do not start the row: with offset 5, name is read from
     * column 6.
     */
    @Override
    public TaskInfoModel readEntity(Cursor cursor, int offset) {
        TaskInfoModel entity = new TaskInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
            cursor.getInt(offset + 3), // dateType
            cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // typeCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // selectStartDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // selectEndDate
            cursor.getInt(offset + 8), // isSelectTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remindInnerTime
            cursor.getInt(offset + 11), // repeatEnum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // endRepeatDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localImgJson
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ringName
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // createTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // uid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // uuid
            cursor.getInt(offset + 18), // isUpload
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // endTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // isAllDay
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same columns the constructor form
     * uses, so an object already in hand can be refreshed in place. Nullable columns become null.
     */
    @Override
    public void readEntity(Cursor cursor, TaskInfoModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read with getInt and no null check, relying on the NOT NULL column.
        entity.setDateType(cursor.getInt(offset + 3));
        entity.setLevel(cursor.getInt(offset + 4));
        entity.setTypeCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSelectStartDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelectEndDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsSelectTime(cursor.getInt(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemindInnerTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRepeatEnum(cursor.getInt(offset + 11));
        entity.setEndRepeatDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalImgJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRingName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The stored millisecond count is turned back into a Date, and a NULL column stays null.
        entity.setCreateTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setUid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsUpload(cursor.getInt(offset + 18));
        entity.setEndTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsAllDay(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * Receives the SQLite row id of the new row and writes it into the entity. After inserting an
     * entity whose id was null, getId() returns that value, say 42, and the same value is returned
     * as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TaskInfoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(TaskInfoModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A non-null id means the entity already carries a row key. Unlike getKey, this dereferences
     * entity, so a null entity throws NullPointerException.
     */
    @Override
    public boolean hasKey(TaskInfoModel entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks TaskInfoModel as an entity this DAO may write into, as
     * updateKeyAfterInsert and the in-place readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
