package com.lanletix.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's own directories; the directories themselves stay.
 */
public class DataCleanManager {

	/**
	 * Deletes everything in the app's cache directory.
	 */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/**
	 * Deletes everything in the app's files directory.
	 */
	public static void cleanFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File directory) {
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}

}
