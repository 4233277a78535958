/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves. Its GPU renderer is
 * not rebuilt: this plain stand-in lets the screens run.
 */
package com.lansosdk.LanSongFilter;

/**
 * A named filter; the renderer that would draw it is not here.
 */
public class LanSongFilter {
    private String filterName;

    public LanSongFilter() {
    }

    public LanSongFilter(String name) {
        filterName = name;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String name) {
        filterName = name;
    }
}
