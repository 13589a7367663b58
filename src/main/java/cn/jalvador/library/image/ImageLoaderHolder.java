package cn.jalvador.library.image;

import android.content.Context;

import cn.jalvador.library.cache.CacheDirs;

import com.b.a.a.a.a.a.h;
import com.b.a.b.g_2;
import com.b.a.b.j;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHolder {	

	private static com.b.a.a.b.a.c imageLoader = null;
	private static int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024/10);
	private static int diskCacheSize = 1024*1024*100;
	
	public static com.b.a.a.b.a.c getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new com.b.a.a.b.a.c(memoryCacheSize);
        }
        return imageLoader;
    }

	public static void initImageLoader(Context context){
		File cacheDir = CacheDirs.getCacheDir(context, true);
		com.b.a.a.a.b_2 diskCache = null;
		try {
			diskCache = new h(cacheDir, new com.b.a.a.a.b.c(), diskCacheSize);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		final com.b.a.b.h config = new j(context)
				.a(480, 800)
				.a(3)
				.b(3)
				.a(com.b.a.b.a.h.FIFO)
				.a()
				.a(getImageLoader())
				.c(memoryCacheSize)
				.a(diskCache != null ? diskCache : new com.b.a.a.a.a.b_2(cacheDir))
				.d(diskCacheSize)
				.a(new com.b.a.a.a.b.c())
				.b();
		g_2.a().a(config);
	}
}
