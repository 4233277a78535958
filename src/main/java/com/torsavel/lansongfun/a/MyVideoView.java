/*
 * Captures the MediaPlayer by wrapping whatever prepared listener the caller sets. setLooping and
 * the size getters work only once such a listener has been set and preparation has finished;
 * before that they do nothing or return 0.
 */
package com.torsavel.lansongfun.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that keeps its MediaPlayer once prepared, for looping and the video's size.
 */
public class MyVideoView extends VideoView {
	private MediaPlayer mediaPlayer;

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		// The player is stored before the caller's listener runs, so that listener can already
		// call setLooping; a null listener still gets the player stored.
		super.setOnPreparedListener(mp -> {
			mediaPlayer = mp;
			if (listener != null) {
				listener.onPrepared(mp);
			}
		});
	}

	public void setLooping(boolean looping) {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(looping);
		}
	}

	/**
	 * 0 until the video is prepared.
	 */
	public int getVideoWidth() {
		return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
	}
}
