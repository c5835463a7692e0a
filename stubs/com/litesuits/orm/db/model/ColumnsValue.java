/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working
 * replacement on Android's SQLite, written from the app's callers. See README, "Stand-ins".
 */
package com.litesuits.orm.db.model;

/** The columns an update writes and their new values, pairwise. */
public class ColumnsValue {
    public final String[] columns;
    public final Object[] values;

    public ColumnsValue(String[] columns, Object[] values) {
        this.columns = columns;
        this.values = values;
    }
}
