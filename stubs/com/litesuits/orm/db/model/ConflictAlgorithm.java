/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working
 * replacement on Android's SQLite, written from the app's callers. See README, "Stand-ins".
 */
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/** What SQLite does when an update breaks a constraint (the callers use None). */
public enum ConflictAlgorithm {
    None(SQLiteDatabase.CONFLICT_NONE);

    public final int code;

    ConflictAlgorithm(int code) {
        this.code = code;
    }
}
