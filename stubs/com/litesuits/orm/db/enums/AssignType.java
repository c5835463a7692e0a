/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working
 * replacement on Android's SQLite, written from the app's callers. See README, "Stand-ins".
 */
package com.litesuits.orm.db.enums;

/** How a primary key gets its value: by the database, or set by the caller. */
public enum AssignType {
    AUTO_INCREMENT,
    BY_MYSELF
}
