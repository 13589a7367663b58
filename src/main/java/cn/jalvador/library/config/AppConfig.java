package cn.jalvador.library.config;

public class AppConfig {
	
	public static String sharedPrefsName       = "penkr-sharepreference";
	
	public static boolean debugMode = false;
	public static String appKey = "penkr";
	
	public static int femaleAvatarRes = 2130903058;
	public static int maleAvatarRes = 2130903057;
	public static int emptyImageRes = 2130903076;
	public static int goodsImageRes = 2130903064;
	
	
	public static final String apiUrl = System.getProperty("penkr.apiUrl", debugMode ? "http://api.test.example/index.php" : "http://api.example/index.php");
	public static final String weiUrl = System.getProperty("penkr.weiUrl", debugMode ? "http://web.test.example/index.php" : "http://web.example/index.php");
	
	public static final int[] guidePageImages = {2130903065, 2130903066, 2130903067};
	public static final int[] guideDotImages = {2130903109, 2130903110};
	

}
