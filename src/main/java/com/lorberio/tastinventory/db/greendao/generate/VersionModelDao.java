/*
 * Maps VersionModel objects to rows of the SQLite table "version" for greenDAO's AbstractDao,
 * keyed by a Long id in the "_id" column. createTable and dropTable build and remove the schema.
 * Its column order is the same as the Property ordinals in Properties, the 1-based bind indexes in
 * bindValues and the cursor offsets in readEntity, so a column change must be made in all of them.
 * bindValues writes an entity into a prepared insert or update statement, readEntity and readKey
 * read a row back from a cursor, and updateKeyAfterInsert copies the new row id into the entity.
 * Null fields are left unbound and stored as SQL NULL, and a NULL column reads back as null.
 */
package com.lorberio.tastinventory.db.greendao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorberio.tastinventory.bean.model.VersionModel;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "version".
*/
public class VersionModelDao extends AbstractDao<VersionModel, Long> {

    /**
     * The createTable and dropTable SQL spell the same name out literally, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "version";

    /**
     * Properties of entity VersionModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which readEntity also uses as the cursor
         * offset. The true flag marks the primary key, which is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * versionCode is a primitive int, so it always has a value to bind, and its column is
         * declared NOT NULL.
         */
        public final static Property VersionCode = new Property(1, int.class, "versionCode", false, "versionCode");
        public final static Property VersionName = new Property(2, String.class, "versionName", false, "versionName");
        public final static Property VersionUrl = new Property(3, String.class, "versionUrl", false, "versionUrl");
        public final static Property VersionDesc = new Property(4, String.class, "versionDesc", false, "versionDesc");
        public final static Property VersionSize = new Property(5, String.class, "versionSize", false, "versionSize");
        public final static Property ForceUpdate = new Property(6, String.class, "forceUpdate", false, "forceUpdate");
        /**
         * The Date is held in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property CreateTime = new Property(7, java.util.Date.class, "createTime", false, "createTime");
    }

    public VersionModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the variant used when the DAO belongs to a DaoSession, which is handed on to
     * AbstractDao.
     */
    public VersionModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true gives CREATE TABLE IF NOT EXISTS "version", so calling this when the table
        // already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign "_id" when an entity with a null id is inserted
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"version\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"versionCode\" INTEGER NOT NULL ," + // 1: versionCode
                "\"versionName\" TEXT," + // 2: versionName
                "\"versionUrl\" TEXT," + // 3: versionUrl
                "\"versionDesc\" TEXT," + // 4: versionDesc
                "\"versionSize\" TEXT," + // 5: versionSize
                "\"forceUpdate\" TEXT," + // 6: forceUpdate
                "\"createTime\" INTEGER);"); // 7: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists = true gives DROP TABLE IF EXISTS "version".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"version\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionModel entity) {
        // The statement is reused between entities. Without clearBindings, a field that is null
        // now would keep the previous entity's value instead of being stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so an insert gets a fresh AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the Property ordinal plus one, so index 2 is versionCode, column 1.
        stmt.bindLong(2, entity.getVersionCode());

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(3, versionName);
        }

        String versionUrl = entity.getVersionUrl();
        if (versionUrl != null) {
            stmt.bindString(4, versionUrl);
        }

        String versionDesc = entity.getVersionDesc();
        if (versionDesc != null) {
            stmt.bindString(5, versionDesc);
        }

        String versionSize = entity.getVersionSize();
        if (versionSize != null) {
            stmt.bindString(6, versionSize);
        }

        String forceUpdate = entity.getForceUpdate();
        if (forceUpdate != null) {
            stmt.bindString(7, forceUpdate);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime is stored as getTime() milliseconds, and readEntity rebuilds the Date
            // from that long.
            stmt.bindLong(8, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionModel entity) {
        // This does the same binding as the DatabaseStatement overload, but for Android's
        // SQLiteStatement, so both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(3, versionName);
        }

        String versionUrl = entity.getVersionUrl();
        if (versionUrl != null) {
            stmt.bindString(4, versionUrl);
        }

        String versionDesc = entity.getVersionDesc();
        if (versionDesc != null) {
            stmt.bindString(5, versionDesc);
        }

        String versionSize = entity.getVersionSize();
        if (versionSize != null) {
            stmt.bindString(6, versionSize);
        }

        String forceUpdate = entity.getForceUpdate();
        if (forceUpdate != null) {
            stmt.bindString(7, forceUpdate);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The isNull check keeps a
        // NULL key as null instead of turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VersionModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order and must match VersionModel's constructor order.
        // versionCode is read without a null check because its column is NOT NULL. With offset 3,
        // versionName would come from cursor column 5.
        VersionModel entity = new VersionModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // versionCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // versionName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // versionUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // versionDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // versionSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // forceUpdate
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VersionModel entity, int offset) {
        // This refills an existing object in place, using the same column mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getInt(offset + 1));
        entity.setVersionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersionSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setForceUpdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VersionModel entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VersionModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VersionModel entity) {
        // An entity that has not been inserted yet, with a null id, has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // AbstractDao checks this before calling updateKeyAfterInsert on an inserted entity.
        return true;
    }
    
}
