/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: only the members
 * this app calls, working on android.database.sqlite with values bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {
    private final Class<T> table;
    private final String columns;

    From(Class<T> table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(table, columns + " FROM ", null, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
