/*
 * Maps TaskRepeatModel objects to rows of the task_repeat table for greenDAO. Its ten columns must
 * be listed in the same order by the Properties ordinals, createTable, the bind positions and the
 * cursor offsets. Besides the usual bind, read and key methods, it keeps the DaoSession it was
 * built with and hands that session to every entity the base DAO attaches; the remind and type
 * DAOs in this document do not do this. With the one-argument constructor, the stored session
 * stays null.
 */
package com.lorberio.tastinventory.db.greendao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorberio.tastinventory.bean.model.TaskRepeatModel;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "task_repeat".
*/
public class TaskRepeatModelDao extends AbstractDao<TaskRepeatModel, Long> {

    public static final String TABLENAME = "task_repeat";

    /**
     * Properties of entity TaskRepeatModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "taskId");
        public final static Property TypeCode = new Property(2, String.class, "typeCode", false, "typeCode");
        /**
         * repeatDate is kept as TEXT, so its format is whatever string the caller stores.
         */
        public final static Property RepeatDate = new Property(3, String.class, "repeatDate", false, "repeatDate");
        public final static Property Status = new Property(4, int.class, "status", false, "status");
        public final static Property Level = new Property(5, int.class, "level", false, "level");
        public final static Property Uid = new Property(6, String.class, "uid", false, "uid");
        public final static Property Uuid = new Property(7, String.class, "uuid", false, "uuid");
        public final static Property IsUpload = new Property(8, int.class, "isUpload", false, "isUpload");
        public final static Property CreateTime = new Property(9, java.util.Date.class, "createTime", false, "createTime");
    }

    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity passes it on to
     * each attached entity.
     */
    private DaoSession daoSession;


    public TaskRepeatModelDao(DaoConfig config) {
        super(config);
    }
    
    public TaskRepeatModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. DaoMaster.createAllTables passes
        // true on every open, so existing tables are left as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"task_repeat\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"taskId\" INTEGER," + // 1: taskId
                "\"typeCode\" TEXT," + // 2: typeCode
                "\"repeatDate\" TEXT," + // 3: repeatDate
                "\"status\" INTEGER NOT NULL ," + // 4: status
                "\"level\" INTEGER NOT NULL ," + // 5: level
                "\"uid\" TEXT," + // 6: uid
                "\"uuid\" TEXT," + // 7: uuid
                "\"isUpload\" INTEGER NOT NULL ," + // 8: isUpload
                "\"createTime\" INTEGER);"); // 9: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"task_repeat\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskRepeatModel entity) {
        // Reset first because the statement is reused. Otherwise a field skipped as null would
        // keep the last row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Positions are one more than the Property ordinal: id, ordinal 0, binds at 1, and
            // createTime, ordinal 9, binds at 10.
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

        String repeatDate = entity.getRepeatDate();
        if (repeatDate != null) {
            stmt.bindString(4, repeatDate);
        }
        // status, level and isUpload are primitives and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getLevel());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(8, uuid);
        }
        stmt.bindLong(9, entity.getIsUpload());

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Written as epoch milliseconds; a null createTime leaves the column NULL.
            stmt.bindLong(10, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskRepeatModel entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; the two must bind
        // identical positions.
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

        String repeatDate = entity.getRepeatDate();
        if (repeatDate != null) {
            stmt.bindString(4, repeatDate);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getLevel());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(8, uuid);
        }
        stmt.bindLong(9, entity.getIsUpload());

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
    }

    @Override
    protected final void attachEntity(TaskRepeatModel entity) {
        // The base call runs first, then the entity receives this DAO's session. That session is
        // null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskRepeatModel readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 through offset + 9 in Property order. Object columns map
        // SQL NULL to null, while status, level and isUpload are read directly as ints.
        TaskRepeatModel entity = new TaskRepeatModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // repeatDate
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // level
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uuid
            cursor.getInt(offset + 8), // isUpload
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskRepeatModel entity, int offset) {
        // Fills an existing entity with the same conversions as the constructor path, overwriting
        // every stored field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTypeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRepeatDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpload(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskRepeatModel entity, long rowId) {
        // Writes the new row id back, so the entity can be updated or deleted by key right after
        // insert. AUTOINCREMENT keeps ids from being reused: if rows 1 to 3 are deleted, the next
        // insert still gets 4.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskRepeatModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskRepeatModel entity) {
        // Dereferences entity without a check, so it expects a non-null entity; a null id means
        // the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
