/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves. Its GPU renderer is
 * not rebuilt: this plain stand-in lets the screens run.
 */
package com.lansosdk.box;

import android.graphics.SurfaceTexture;

import com.lansosdk.LanSongFilter.LanSongFilter;

/**
 * The video on the pad: the player decodes into its texture.
 */
public class VideoLayer {
    private final int padWidth;
    private final int padHeight;
    private final SurfaceTexture videoTexture = new SurfaceTexture(0);

    public VideoLayer(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    public SurfaceTexture getVideoTexture() {
        return videoTexture;
    }

    public void switchFilterTo(LanSongFilter filter) {
    }

    public int getPadWidth() {
        return padWidth;
    }

    public int getPadHeight() {
        return padHeight;
    }

    public void setScaledValue(float width, float height) {
    }

    public SubLayer addSubLayer() {
        return new SubLayer();
    }
}
