/*
 * Maps TaskRemindModel objects to rows of the task_remind table for greenDAO. Four places describe
 * the same eight columns in the same order: the Properties ordinals, the column order in
 * createTable, the 1-based bind positions and the cursor offsets in readEntity. A change to one
 * must be made in all four. Writes go through bindValues and reads through readKey and readEntity,
 * and after an insert updateKeyAfterInsert copies the new row id into the entity. Unlike
 * TaskRepeatModelDao, it keeps no session reference and does not hand a session to the entities it
 * loads.
 */
package com.lorberio.tastinventory.db.greendao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorberio.tastinventory.bean.model.TaskRemindModel;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "task_remind".
*/
public class TaskRemindModelDao extends AbstractDao<TaskRemindModel, Long> {

    public static final String TABLENAME = "task_remind";

    /**
     * Properties of entity TaskRemindModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with the Java field and the column name. The ordinal is
         * also the cursor offset readEntity uses, so Id at 0 is read from offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "taskId");
        public final static Property TypeCode = new Property(2, String.class, "typeCode", false, "typeCode");
        public final static Property RemindEnum = new Property(3, int.class, "remindEnum", false, "remindEnum");
        public final static Property Uid = new Property(4, String.class, "uid", false, "uid");
        public final static Property Uuid = new Property(5, String.class, "uuid", false, "uuid");
        public final static Property IsUpload = new Property(6, int.class, "isUpload", false, "isUpload");
        /**
         * A Date property stored as an INTEGER column of epoch milliseconds.
         */
        public final static Property CreateTime = new Property(7, java.util.Date.class, "createTime", false, "createTime");
    }

    public TaskRemindModelDao(DaoConfig config) {
        super(config);
    }
    
    public TaskRemindModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which
        // DaoMaster.createAllTables relies on because it runs on every open. With false, the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"task_remind\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"taskId\" INTEGER," + // 1: taskId
                "\"typeCode\" TEXT," + // 2: typeCode
                "\"remindEnum\" INTEGER NOT NULL ," + // 3: remindEnum
                "\"uid\" TEXT," + // 4: uid
                "\"uuid\" TEXT," + // 5: uuid
                "\"isUpload\" INTEGER NOT NULL ," + // 6: isUpload
                "\"createTime\" INTEGER);"); // 7: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"task_remind\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskRemindModel entity) {
        // Cleared first because the statement is reused across rows. Without it, a null field
        // would keep the previous row's value instead of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one more than the Property ordinal: id at ordinal 0
            // binds to position 1.
            stmt.bindLong(1, id);
        }

        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }

        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(3, typeCode);
        }
        // Primitive fields are bound without a null check, matching the NOT NULL remindEnum and
        // isUpload columns.
        stmt.bindLong(4, entity.getRemindEnum());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        stmt.bindLong(7, entity.getIsUpload());

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds; readEntity turns the long back into a Date.
            stmt.bindLong(8, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskRemindModel entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement. Both must
        // stay identical, or rows written through one path would differ from those written through
        // the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }

        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(3, typeCode);
        }
        stmt.bindLong(4, entity.getRemindEnum());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        stmt.bindLong(7, entity.getIsUpload());

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so it need not be 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskRemindModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity and turns SQL NULL into null for object fields. remindEnum and
        // isUpload are read with getInt without a null check, since their columns are created NOT
        // NULL.
        TaskRemindModel entity = new TaskRemindModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeCode
            cursor.getInt(offset + 3), // remindEnum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uuid
            cursor.getInt(offset + 6), // isUpload
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskRemindModel entity, int offset) {
        // Overwrites an existing entity field by field, with the same conversions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTypeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemindEnum(cursor.getInt(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpload(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskRemindModel entity, long rowId) {
        // Copies the generated row id into the entity. Because of AUTOINCREMENT, SQLite does not
        // reuse ids: if rows 1 to 3 are all deleted, the next insert still gets 4.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskRemindModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskRemindModel entity) {
        // A null id means the entity has not been stored yet. Unlike getKey, this method expects
        // entity itself to be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
