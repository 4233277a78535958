/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves. Its GPU renderer is
 * not rebuilt: this plain stand-in lets the screens run.
 */
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadSizeChangedListener;

/**
 * The pad the filtered preview would be drawn on; here a plain view.
 */
public class DrawPadView extends View {
    private int padWidth;
    private int padHeight;
    private boolean running;

    public DrawPadView(Context context) {
        super(context);
    }

    public DrawPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpdateMode(DrawPadUpdateMode mode, int fps) {
    }

    public void setDrawPadSize(int width, int height, onDrawPadSizeChangedListener listener) {
        padWidth = width;
        padHeight = height;
        listener.onSizeChanged(width, height);
    }

    public boolean startDrawPad() {
        running = true;
        return true;
    }

    public VideoLayer addVideoLayer(int width, int height, LanSongFilter filter) {
        return running ? new VideoLayer(padWidth, padHeight) : null;
    }

    public void stopDrawPad() {
        running = false;
    }
}
