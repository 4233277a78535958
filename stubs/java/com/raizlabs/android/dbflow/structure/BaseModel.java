/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: only the members
 * this app calls, working on android.database.sqlite with values bound as parameters.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A table row that writes itself through its table's ModelAdapter.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    public long insert() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass()).insert(this);
    }
}
