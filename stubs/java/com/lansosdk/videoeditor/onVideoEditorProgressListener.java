/*
 * Stand-in for the LanSong video SDK (com.lansosdk), which no registry serves: the edits run the
 * machine's ffmpeg (Debian's package) through the mobile-ffmpeg stand-in.
 */
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
