/*
 * Builds Universal Image Loader display presets that share one base: memory and disk caching,
 * RGB_565 bitmaps, integer in-sample scaling, a 10 ms delay before loading, no view reset and EXIF
 * ignored. The presets differ only in the placeholder image from AppConfig, used while loading,
 * for an empty URI and on failure, and in the displayer. ImageDisplayHelper pairs each preset with
 * one display call.
 */
package cn.jalvador.library.image;

import android.graphics.Bitmap;

import cn.jalvador.library.config.AppConfig;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;

public class DisplayOptions
{
	/**
	 * 一种默认的配置
	 */
	public static DisplayImageOptions defaultDisplayOptions()
	{
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory
		// but drops alpha. Unlike the other presets, this one sets no placeholder images.
		return new Builder()
				.resetViewBeforeLoading(false).delayBeforeLoading(10).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * 带圆角的显示
	 * 
	 * @param round
	 *            圆角的半径
	 * @param female
	 *            如果为true，显示女性默认头像，如果为false，显示男性默认头像
	 */
	public static DisplayImageOptions roundedDisplayOptions(int round, boolean female)
	{
		// The avatar is picked by gender and reused for the loading, empty-URI and failure states.
		// For example, female true gives AppConfig.femaleAvatarRes for all three.
		int image = 0;
		if (female)
		{
			image = AppConfig.femaleAvatarRes;
		} else
		{
			image = AppConfig.maleAvatarRes;
		}
		return new Builder().showImageOnLoading(image).showImageForEmptyUri(image)
				.showImageOnFail(image).resetViewBeforeLoading(false).delayBeforeLoading(10).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(round)).build();
	}

	/**
	 * 固定的显示图片
	 */
	public static DisplayImageOptions fixedDisplayOptions()
	{
		// Uses AppConfig.emptyImageRes for all three placeholder states, with a plain displayer.
		return new Builder()
				.showImageOnLoading(AppConfig.emptyImageRes)
				.showImageForEmptyUri(AppConfig.emptyImageRes)
				.showImageOnFail(AppConfig.emptyImageRes).resetViewBeforeLoading(false).delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * 缺省显示商品的
	 */
	public static DisplayImageOptions goodsDisplayOptions()
	{
		// Matches fixedDisplayOptions except that AppConfig.goodsImageRes is the placeholder.
		return new Builder()
				.showImageOnLoading(AppConfig.goodsImageRes)
				.showImageForEmptyUri(AppConfig.goodsImageRes)
				.showImageOnFail(AppConfig.goodsImageRes).resetViewBeforeLoading(false).delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new SimpleBitmapDisplayer()).build();
	}
}
