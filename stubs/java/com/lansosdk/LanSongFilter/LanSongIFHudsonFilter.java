/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves. Its GPU renderer is
 * not rebuilt: this plain stand-in lets the screens run.
 */
package com.lansosdk.LanSongFilter;

import android.content.Context;

public class LanSongIFHudsonFilter extends LanSongFilter {

    public LanSongIFHudsonFilter(Context context, String name) {
        super(name);
    }
}
