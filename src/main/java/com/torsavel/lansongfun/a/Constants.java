package com.torsavel.lansongfun.a;

import android.os.Environment;

import java.io.File;

public class Constants {

	/**
	 * A new .mp4 path in the public Movies folder, named by the time; the folder is created if
	 * missing.
	 */
	public static String getOutputVideopath() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
	}
}
