/*
 * Tracks open activities and ends the user session. pushActivity and popActivity maintain a list
 * that logoutAndRedirect finishes in one pass. Before that pass, clearSession sends a logout
 * request, clears the cookie and login user, and logs out of chat. The finishing flag is true only
 * inside logoutAndRedirect, which stops push and pop from changing the list while it is iterated.
 * initLibraries prepares cache directories, the image loader and the database.
 */
package cn.jalvador.library.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jalvador.library.cache.CacheDirs;
import cn.jalvador.library.db.DatabaseManager;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.image.ImageLoaderHolder;
import cn.jalvador.penkr.activity.LoginActivity;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.utils.LoginUser;

import java.util.Vector;

public class SessionManager {
	
	private static Vector<Activity> activityStack = new Vector<Activity>();
	public static boolean finishing = false;
	
	public static void sendLogoutRequest(int kick) {
		// kick goes into the request parameters together with the logout URL, and the reply is
		// handled by SessionResponseHandler.
		HttpHelper.postRequest(ApiUrls.logoutUrl, 
				RequestParamsBuilder.createKickParams(ApiUrls.logoutUrl, kick),
				new SessionResponseHandler(BaseApplication.getInstance()));
	}
	
	public synchronized static void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Vector<Activity>();
		}
		if (!finishing) {
			activityStack.add(activity);
		}
	}
	
	public static void initLibraries(Context context){
		// Order matters here: the cache directories are created before the image loader builds its
		// disk cache in them.
		CacheDirs.createCacheDirs(context);
		ImageLoaderHolder.initImageLoader(context);
		DatabaseManager.initialize(context);
	}
	
	public static void logoutAndRedirect(boolean sessionExpired, int kick,boolean login) {
		// Set first so that push and pop calls made while activities finish leave the list
		// unchanged during the loop.
		finishing = true;
		clearSession(sessionExpired, kick,login);
		if (activityStack != null) {
			for (Activity a : activityStack) {
				a.finish();
			}
		}
		// LoginActivity opens only for an expired session. NEW_TASK is needed because the intent
		// starts from the application context. isAutoLogin is the inverse of login, so login true
		// puts false.
		if (sessionExpired) {
			Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isAutoLogin", !login );
			BaseApplication.getInstance().startActivity(intent);
		}
		finishing = false;
	}
	
	
	public synchronized static void popActivity(Activity activity) {
		if (activityStack != null && !finishing) {
			activityStack.remove(activity);
		}
	}
	
	private static void clearSession(boolean sessionExpired, int kick,boolean login) {
		sendLogoutRequest(kick);
		HttpHelper.setCookie(null);
		// When login is true, the saved password is overwritten before the user instance is
		// cleared.
		if (login) {
			LoginUser.getInstance().saveLoginUserPwd("");
		}
		LoginUser.clearInstance();
		BaseApplication.logoutChat();
	}


}
