package cn.jalvador.library.image;

import android.graphics.Bitmap;

import cn.jalvador.library.config.AppConfig;

import com.b.a.b.a.e;
import com.b.a.b.c.d;
import com.b.a.b.d_2;
import com.b.a.b.f_2;

public class DisplayOptions
{
	/**
	 * 一种默认的配置
	 */
	public static d_2 defaultDisplayOptions()
	{
		d_2 options = new f_2()
				.a(false).d(10).a(Bitmap.Config.RGB_565)
				.b(true).c(true).d(false).a(e.IN_SAMPLE_INT).a(new d()).a();
		return options;
	}

	/**
	 * 带圆角的显示
	 * 
	 * @param round
	 *            圆角的半径
	 * @param loading
	 *            如果为true，显示loading图片，如果为false，显示加载失败的图片
	 */
	public static d_2 roundedDisplayOptions(int round, boolean loading)
	{
		int image = 0;
		if (loading)
		{
			image = AppConfig.loadingImageRes;
		} else
		{
			image = AppConfig.failImageRes;
		}
		d_2 options = new f_2().a(image).b(image)
				.c(image).a(false).d(10).a(Bitmap.Config.RGB_565)
				.b(true).c(true).d(false).a(e.IN_SAMPLE_INT)
				.a(new com.b.a.b.c.b_2(round)).a();
		return options;
	}

	/**
	 * 固定的显示图片
	 */
	public static d_2 fixedDisplayOptions()
	{
		d_2 options = new f_2()
				.a(AppConfig.emptyImageRes)
				.b(AppConfig.emptyImageRes)
				.c(AppConfig.emptyImageRes).a(false).d(10)
				.a(Bitmap.Config.RGB_565).b(true).c(true).d(false)
				.a(e.IN_SAMPLE_INT).a(new d()).a();
		return options;
	}

	/**
	 * 缺省显示人物的
	 */
	public static d_2 placeholderDisplayOptions()
	{
		d_2 options = new f_2()
				.a(AppConfig.avatarImageRes)
				.b(AppConfig.avatarImageRes)
				.c(AppConfig.avatarImageRes).a(false).d(10)
				.a(Bitmap.Config.RGB_565).b(true).c(true).d(false)
				.a(e.IN_SAMPLE_INT).a(new d()).a();
		return options;
	}
}
