/*
 * Maps TaskTypeModel objects to rows of the task_type table for greenDAO, using the same table and
 * _id column that the LiteOrm annotations on TaskTypeModel name. Only the nine stored fields
 * appear here. select, iconValue and iconResource are neither bound nor read, so categories built
 * from a row come back with those at their defaults. bindValues writes, readEntity reads in the
 * nine-argument constructor's order, and updateKeyAfterInsert fills the id after an insert. The
 * DAO keeps no session of its own.
 */
package com.lorberio.tastinventory.db.greendao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorberio.tastinventory.bean.model.TaskTypeModel;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "task_type".
*/
public class TaskTypeModelDao extends AbstractDao<TaskTypeModel, Long> {

    public static final String TABLENAME = "task_type";

    /**
     * Properties of entity TaskTypeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 double as cursor offsets in readEntity and, plus one, as bind positions
         * in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Code = new Property(2, String.class, "code", false, "code");
        /**
         * color16 is plain TEXT; nothing here checks its format.
         */
        public final static Property Color16 = new Property(3, String.class, "color16", false, "color16");
        public final static Property Sort = new Property(4, int.class, "sort", false, "sort");
        public final static Property Uid = new Property(5, String.class, "uid", false, "uid");
        public final static Property Uuid = new Property(6, String.class, "uuid", false, "uuid");
        public final static Property IsUpload = new Property(7, int.class, "isUpload", false, "isUpload");
        public final static Property CreateTime = new Property(8, java.util.Date.class, "createTime", false, "createTime");
    }

    public TaskTypeModelDao(DaoConfig config) {
        super(config);
    }
    
    public TaskTypeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS. The latter leaves an
        // existing task_type table in place, which matters because DaoMaster runs this with true
        // on every open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"task_type\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"code\" TEXT," + // 2: code
                "\"color16\" TEXT," + // 3: color16
                "\"sort\" INTEGER NOT NULL ," + // 4: sort
                "\"uid\" TEXT," + // 5: uid
                "\"uuid\" TEXT," + // 6: uuid
                "\"isUpload\" INTEGER NOT NULL ," + // 7: isUpload
                "\"createTime\" INTEGER);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Fails with an SQL error when ifExists is false and the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"task_type\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskTypeModel entity) {
        // Bindings are cleared because the compiled statement is reused. A null name, for example,
        // must bind as NULL rather than keep the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // Position 2 is ordinal 1 plus one; every nullable field is bound only when non-null.
            stmt.bindString(2, name);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String color16 = entity.getColor16();
        if (color16 != null) {
            stmt.bindString(4, color16);
        }
        // sort and isUpload are primitives bound unconditionally for their NOT NULL columns; an
        // object from the three-argument constructor stores 0 for both.
        stmt.bindLong(5, entity.getSort());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
        stmt.bindLong(8, entity.getIsUpload());

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime goes in as epoch milliseconds and is converted back with new Date(long)
            // on read.
            stmt.bindLong(9, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskTypeModel entity) {
        // Same bindings for a raw SQLiteStatement; keep both overloads in step when a column
        // changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String color16 = entity.getColor16();
        if (color16 != null) {
            stmt.bindString(4, color16);
        }
        stmt.bindLong(5, entity.getSort());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
        stmt.bindLong(8, entity.getIsUpload());

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskTypeModel readEntity(Cursor cursor, int offset) {
        // Passes values in the order of TaskTypeModel's nine-argument constructor. A NULL text
        // column becomes null, while sort and isUpload are read as ints without a null check.
        TaskTypeModel entity = new TaskTypeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // color16
            cursor.getInt(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uuid
            cursor.getInt(offset + 7), // isUpload
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskTypeModel entity, int offset) {
        // Refills a given entity through its setters. The @Ignore fields keep whatever they held,
        // unlike the constructor path, where they start at defaults.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor16(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.getInt(offset + 4));
        entity.setUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUpload(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskTypeModel entity, long rowId) {
        // Sets the generated id on the entity, so a TaskTypeModel built with the three-argument
        // constructor has its key right after insert. AUTOINCREMENT keeps ids from being reused
        // after deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskTypeModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskTypeModel entity) {
        // Expects a non-null entity, unlike getKey; a null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
