// Stand-in for AndBase's AbStorageQuery (com.ab, not served by any registry): collects column conditions,
// order, offset and limit for AbDBDaoImpl.queryList; values are bound as parameters.
package com.ab.db.storage;

import java.util.ArrayList;
import java.util.List;

public class AbStorageQuery {
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private int offset = 0;
    private int limit = -1;

    public AbStorageQuery equals(String column, Object value) {
        return add(column, "=", value);
    }

    public AbStorageQuery greaterThanEqualTo(String column, Object value) {
        return add(column, ">=", value);
    }

    public AbStorageQuery lessThanEqualTo(String column, Object value) {
        return add(column, "<=", value);
    }

    private AbStorageQuery add(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(' ').append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getWhereClause() {
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getOffset() {
        return offset;
    }

    /** -1 when no limit is set. */
    public int getLimit() {
        return limit;
    }
}
