/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: only the members
 * this app calls, working on android.database.sqlite with values bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * column = value, the value bound as a parameter.
 */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (value == null) {
            query.append(column).append(" IS NULL");
        } else {
            query.append(column).append("=?");
            args.add(value);
        }
    }
}
