/*
 * Copies one file's bytes into another in 1024-byte chunks, creating or truncating the
 * destination.
 */
package com.torsavel.lansongfun.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LsFileUtil {

	public static void copyFile(File srcFile, File dstFile) {

		FileOutputStream fosto = null;

		InputStream ios = null;

		// The destination is opened before the source, so a missing source still leaves an empty
		// destination. Any IOException is printed and swallowed, so the caller gets no signal of
		// failure.
		try {
			fosto = new FileOutputStream(dstFile);
			ios = new FileInputStream(srcFile);

			int len = 0;
			byte bt[] = new byte[1024];
			while ((len = ios.read(bt)) != -1) {
				fosto.write(bt, 0, len);
			}
			fosto.flush();
			fosto.close();
			ios.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes both streams on every path, including after an exception.
			if (fosto != null) {
				try {
					fosto.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ios != null) {
				try {
					ios.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}
}
