/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working
 * replacement on Android's SQLite, written from the app's callers. See README, "Stand-ins".
 */
package com.litesuits.orm.db.assit;

import com.litesuits.orm.db.TableMapping;

import java.util.ArrayList;
import java.util.List;

/** The rows of one model's table that an update touches: column=value conditions joined by AND. */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public WhereBuilder equals(String column, Object value) {
        if (where.length() > 0) where.append(" AND ");
        where.append(column).append("=?");
        args.add(TableMapping.bindArg(value));
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String createWhere() {
        return where.toString();
    }

    public String[] createArgs() {
        return args.toArray(new String[0]);
    }
}
