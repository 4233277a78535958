package com.torsavel.lansongfun.a;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes the file at path; a null path or a missing file is left alone.
	 */
	public static void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}
}
