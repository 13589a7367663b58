package cn.jalvador.library.image;

import android.widget.ImageView;

import com.b.a.b.g_2;

public class ImageDisplayHelper {
	
	public static void displayImage(String url, ImageView imageView){
		g_2.a().a(url, imageView, DisplayOptions.fixedDisplayOptions());
	}
	
	public static void displayRoundedImage(String url, ImageView imageView, int round, boolean loading){
		g_2.a().a(url, imageView, DisplayOptions.roundedDisplayOptions(round, loading));
	}
	
	public static void displayFixedImage(String url, ImageView imageView){
		g_2.a().a(url, imageView, DisplayOptions.placeholderDisplayOptions());
	}
	
	public static void displayDefaultImage(String url, ImageView imageView){
		g_2.a().a(url, imageView, DisplayOptions.defaultDisplayOptions());
	}

}
