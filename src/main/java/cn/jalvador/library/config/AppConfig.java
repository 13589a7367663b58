/*
 * Holds app-wide settings for the library: the shared preferences name, a debug flag and app key,
 * the placeholder images that DisplayOptions uses, the API base URLs and the guide page images.
 */
package cn.jalvador.library.config;

import cn.jalvador.library.R;

public class AppConfig {
	
	public static String sharedPrefsName       = "penkr-sharepreference";
	
	public static boolean debugMode = false;
	public static String appKey = "penkr";
	
	public static int femaleAvatarRes = R.mipmap.avatar_default_female;
	public static int maleAvatarRes = R.mipmap.avatar_default_male;
	public static int emptyImageRes = R.mipmap.image_default;
	public static int goodsImageRes = R.mipmap.image_default_goods;
	
	
	/**
	 * Both defaults are chosen from debugMode when the class initializes, so changing debugMode
	 * later does not switch the URLs. A system property with the given name overrides either
	 * default.
	 */
	public static final String apiUrl = System.getProperty("penkr.apiUrl", debugMode ? "http://api.test.example/index.php" : "http://api.example/index.php");
	public static final String weiUrl = System.getProperty("penkr.weiUrl", debugMode ? "http://web.test.example/index.php" : "http://web.example/index.php");
	
	public static final int[] guidePageImages = {R.mipmap.guide_page_1, R.mipmap.guide_page_2, R.mipmap.guide_page_3};
	/**
	 * The selected dot image comes first and the normal dot image second.
	 */
	public static final int[] guideDotImages = {R.mipmap.guide_dot_selected, R.mipmap.guide_dot_normal};
	

}
