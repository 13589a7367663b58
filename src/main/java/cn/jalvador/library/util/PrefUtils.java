/*
 * Reads and writes strings and booleans in one private SharedPreferences file whose name comes
 * from AppConfig. Each call fetches the file again from the given context, and each write commits
 * synchronously, returning whether the write to disk succeeded.
 */
package cn.jalvador.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jalvador.library.config.AppConfig;

public class PrefUtils
{
    /**
     * Public and mutable: reassigning it sends every later read and write to a different
     * preferences file.
     */
    public static String preferenceName = AppConfig.sharedPrefsName;
    
    public static String getString(Context context, String key)
    {
        // A missing key returns null here, and false from getBoolean(Context, String).
        return getString(context, key, null);
    }
    
    public static boolean putString(Context context, String key, String value)
    {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write finishes, so each call on the main
        // thread costs a disk write.
        return editor.commit();
    }
    
    public static boolean putBoolean(Context context, String key, boolean value)
    {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    
    public static String getString(Context context, String key, String defValue)
    {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, Activity.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }
    
    public static boolean getBoolean(Context context, String key)
    {
        return getBoolean(context, key, false);
    }
    
    public static boolean getBoolean(Context context, String key, boolean defValue)
    {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, Activity.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }
}
