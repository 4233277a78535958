package com.raizlabs.android.dbflow.config;

import com.ll.wallpaper.DB.AppDatabaseAppDatabase_Database;

/**
 * The app's databases, as DBFlow's processor writes this class; FlowManager.init loads it by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new AppDatabaseAppDatabase_Database(this);
  }
}
