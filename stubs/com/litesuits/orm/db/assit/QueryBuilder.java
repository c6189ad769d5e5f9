// Stand-in for LiteOrm's com.litesuits.orm.db.assit.QueryBuilder (LiteOrm is not served by any
// registry here): collects the WHERE clause (values kept apart as bind arguments) and the ORDER BY
// text of a SELECT on the table of one entity class.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<>();
    private String orderBy = "";

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** Appends "column=?" and binds the value as its text. */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append(column).append("=?");
        whereArgs.add(String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    /** Replaces the whole ORDER BY text. */
    public QueryBuilder<T> orderBy(String order) {
        orderBy = order == null ? "" : order;
        return this;
    }

    private QueryBuilder<T> appendOrder(String term) {
        orderBy = orderBy.isEmpty() ? term : orderBy + ", " + term;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The SELECT statement on the given table; its '?' marks match getWhereArgs(). */
    public String createSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[0]);
    }
}
