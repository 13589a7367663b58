/*
 * Resolves a directory for cached files, trying the external cache, then the internal cache, then
 * a path built from the package name. createCacheDirs creates an external "file" directory and the
 * cache directory, so both exist before other code writes to them. SessionManager.initLibraries
 * calls it before the image loader opens its disk cache there.
 */
package cn.jalvador.library.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class CacheDirs {

	/**
	 * This is a convenient method to help get cache dir.
	 */
	public static File getCacheDir(Context context, boolean isPreferExternal) {
		File cacheDir = null;
		String state = "";
		// A NullPointerException from getExternalStorageState leaves the state unmatched, so the
		// external branch is skipped rather than the call failing.
		try {
			state = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
			state = "";
		}
		if (isPreferExternal
				&& Environment.MEDIA_MOUNTED.equals(state)
				&& hasStoragePermission(context)) {
			cacheDir = context.getExternalCacheDir();
		} 
		// getExternalCacheDir can return null, and the branch above may not have run at all, so
		// the internal cache directory is tried next.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		// This last step makes sure the method never returns null, because the path is built from
		// the package name.
		if (cacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName()
					+ "/cache/";
			cacheDir = new File(cacheDirPath);
		}
		return cacheDir;
	}

	/**
	 * Create the file dir and the cache dir
	 */
	public static void createCacheDirs(Context context) {
		try {
			File externalFileDir = getExternalFileDir(context);
			// getExternalFilesDir can return null when external storage is unavailable.
			// getCacheDir needs no such check because it never returns null.
			if (externalFileDir != null && !externalFileDir.exists()) {
				externalFileDir.mkdirs();
			}
			File cacheDir = getCacheDir(context, true);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * file save dir
	  */
	 public static File getExternalFileDir(Context context){
		 return context.getExternalFilesDir("file");
	 }

	 /**
	  * Checks WRITE_EXTERNAL_STORAGE for the caller or this process. getCacheDir uses external
	  * storage only when this check passes.
	  */
	 private static boolean hasStoragePermission(Context context) {
		 return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	 }
}
