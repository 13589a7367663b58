/*
 * Configures the Universal Image Loader singleton with a lazily created, usage-frequency-limited
 * memory cache and an LRU disk cache in the directory from CacheDirs. initImageLoader should run
 * once before any display call. SessionManager.initLibraries calls it after the cache directories
 * are created.
 */
package cn.jalvador.library.image;

import android.content.Context;

import cn.jalvador.library.cache.CacheDirs;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHolder {	

	private static com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache memoryCache = null;
	/**
	 * This is maxMemory divided by 1024 and then by 10. For example, 268435456 gives 26214.
	 */
	private static int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024/10);
	/**
	 * 1024*1024*100 = 104857600 bytes, the limit given to the LRU disk cache.
	 */
	private static int diskCacheSize = 1024*1024*100;
	
	/**
	 * The cache is created on first call and kept without synchronization, so later calls reuse
	 * the same instance.
	 */
	public static com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache getMemoryCache() {
        if (memoryCache == null) {
            memoryCache = new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(memoryCacheSize);
        }
        return memoryCache;
    }

	public static void initImageLoader(Context context){
		File cacheDir = CacheDirs.getCacheDir(context, true);
		com.nostra13.universalimageloader.cache.disc.DiskCache diskCache = null;
		try {
			// LruDiscCache can throw IOException while opening in cacheDir. diskCache then stays
			// null and the fallback below is used.
			diskCache = new LruDiscCache(cacheDir, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), diskCacheSize);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(getMemoryCache())
				.memoryCacheSize(memoryCacheSize)
				.diskCache(diskCache != null ? diskCache : new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache(cacheDir))
				.diskCacheSize(diskCacheSize)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.build();
		ImageLoader.getInstance().init(config);
	}
}
