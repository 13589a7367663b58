/*
 * Loads an image URL into an ImageView through the shared ImageLoader singleton, with each method
 * applying one DisplayOptions preset. ImageLoaderHolder.initImageLoader must have run first, since
 * ImageLoader has to be initialized before it can display. Each call builds a new options object.
 */
package cn.jalvador.library.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDisplayHelper {
	
	public static void displayImage(String url, ImageView imageView){
		ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.fixedDisplayOptions());
	}
	
	public static void displayRoundedImage(String url, ImageView imageView, int round, boolean female){
		ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.roundedDisplayOptions(round, female));
	}
	
	public static void displayGoodsImage(String url, ImageView imageView){
		ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.goodsDisplayOptions());
	}
	
	public static void displayDefaultImage(String url, ImageView imageView){
		ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.defaultDisplayOptions());
	}

}
