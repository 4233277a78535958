/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: only the members
 * this app calls, working on android.database.sqlite with values bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole statement on one table: a SELECT, or an UPDATE when it has assignments.
 */
public class Where<T> {
    private final ModelAdapter<T> adapter;
    private final String query;
    private final List<Object> args = new ArrayList<>();

    Where(Class<T> table, String action, SQLOperator[] assignments, SQLOperator[] conditions) {
        adapter = FlowManager.getModelAdapter(table);
        StringBuilder builder = new StringBuilder(action).append(adapter.getTableName());
        if (assignments != null) {
            builder.append(" SET ");
            for (int i = 0; i < assignments.length; i++) {
                if (i > 0) {
                    builder.append(',');
                }
                assignments[i].appendConditionToQuery(builder, args);
            }
        }
        for (int i = 0; i < conditions.length; i++) {
            builder.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(builder, args);
        }
        query = builder.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(adapter.getModelClass()).getWritableDatabase();
    }

    private String[] stringArgs() {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = database().rawQuery(query, stringArgs())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    /**
     * True when the query finds a row; for a COUNT query, when the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = wrapper.rawQuery(query, stringArgs())) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !query.startsWith("SELECT COUNT(*)") || cursor.getLong(0) > 0;
        }
    }

    public void execute() {
        database().execSQL(query, args.toArray());
    }
}
