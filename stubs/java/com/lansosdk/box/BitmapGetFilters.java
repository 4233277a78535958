/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves. Its GPU renderer is
 * not rebuilt: this plain stand-in lets the screens run.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.LanSongFilter;

import java.util.List;

/**
 * Gives one preview frame per filter, in the filters' order: the source picture itself, as no
 * renderer is here to filter it.
 */
public class BitmapGetFilters {
    private final Bitmap bitmap;
    private final List<LanSongFilter> filters;
    private onGetFiltersOutFrameListener listener;

    public BitmapGetFilters(Bitmap bitmap, List<LanSongFilter> filters) {
        this.bitmap = bitmap;
        this.filters = filters;
    }

    public void setDrawpadOutFrameListener(onGetFiltersOutFrameListener listener) {
        this.listener = listener;
    }

    public void start() {
        for (int i = 0; i < filters.size(); i++) {
            listener.onOutFrame(this, bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    public void waitForFinish() {
    }
}
