/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: only the members
 * this app calls, working on android.database.sqlite with values bound as parameters.
 */
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The databases of an app; DBFlow's processor writes GeneratedDatabaseHolder, which fills it.
 */
public abstract class DatabaseHolder {
    final List<DatabaseDefinition> databases = new ArrayList<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        if (!databases.contains(databaseDefinition)) {
            databases.add(databaseDefinition);
        }
    }
}
