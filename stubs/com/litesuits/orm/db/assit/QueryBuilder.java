/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working
 * replacement on Android's SQLite, written from the app's callers. See README, "Stand-ins".
 */
package com.litesuits.orm.db.assit;

import com.litesuits.orm.db.TableMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT on one model's table. Conditions are joined by AND unless whereAppendOr /
 * whereAppendAnd chose the joint before them (a joint with nothing before it is dropped); every
 * value is a bound argument.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    private String joint;
    private int start = -1, length;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public QueryBuilder<T> where(String clause, Object[] values) {
        if (where.length() > 0) where.append(joint != null ? joint : " AND ");
        joint = null;
        where.append(clause);
        if (values != null) for (Object v : values) args.add(TableMapping.bindArg(v));
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return where(column + "=?", new Object[]{value});
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        return where(column + ">?", new Object[]{value});
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        return where(column + "<?", new Object[]{value});
    }

    public QueryBuilder<T> whereAppendAnd() {
        joint = " AND ";
        return this;
    }

    public QueryBuilder<T> whereAppendOr() {
        joint = " OR ";
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        this.start = start;
        this.length = length;
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        orders.add(column + " ASC");
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orders.add(column + " DESC");
        return this;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(TableMapping.table(queryClass)).append('"');
        if (where.length() > 0) sql.append(" WHERE ").append(where);
        if (!orders.isEmpty()) sql.append(" ORDER BY ").append(String.join(", ", orders));
        if (start >= 0) sql.append(" LIMIT ? OFFSET ?");
        return sql.toString();
    }

    public String[] createArgs() {
        List<String> all = new ArrayList<>(args);
        if (start >= 0) {
            all.add(String.valueOf(length));
            all.add(String.valueOf(start));
        }
        return all.toArray(new String[0]);
    }
}
