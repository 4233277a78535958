/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: only the members
 * this app calls, working on android.database.sqlite with values bound as parameters.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Opens the databases that GeneratedDatabaseHolder lists and finds the adapter of a table.
 */
public final class FlowManager {
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static void init(Context context) {
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No GeneratedDatabaseHolder: no database is declared", e);
        }
        for (DatabaseDefinition database : holder.databases) {
            database.open(context.getApplicationContext());
        }
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.databases) {
                if (database.modelAdapters.containsKey(table)) {
                    return database;
                }
            }
        }
        throw new IllegalStateException("No database holds " + table.getName() + ": was FlowManager.init called?");
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }
}
