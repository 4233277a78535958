/*
 * Declares the "wallpaper" database at schema version 1, which holds the Bizhi table.
 */
package com.ll.wallpaper.DB;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "wallpaper";
    public static final int VERSION = 1;
}
