/*
 * Writes debug and info messages to logcat only when AppConfig.debugMode is on, appending the
 * thread, source file, line and method of the calling code. Callers use the shared instance. info
 * and debug log under AppConfig.appKey, and debugWithTag logs under a tag the caller chooses.
 */
package cn.jalvador.library.util;

import android.text.TextUtils;
import android.util.Log;

import cn.jalvador.library.config.AppConfig;

public class Logger
{
    /**
     * The class keeps no state, so this one object serves every thread.
     */
    public static Logger instance = new Logger();
    
    // 获取函数调用的地方
    private String getCallerInfo()
    {
        String result = null;
        // The frames run from innermost outward: Thread.getStackTrace and Logger's own methods are
        // skipped by class name. The first remaining non-native frame is therefore the code that
        // called info, debug or debugWithTag.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if(stackTraceElements != null)
        {
            for(StackTraceElement st : stackTraceElements)
            {
                if(!st.isNativeMethod() && !st.getClassName().equals(Thread.class.getName()) && !st.getClassName().equals(this.getClass().getName()))
                {
                    // Example result: "[ main: Foo.java:42 bar ]". It is null only when every
                    // frame is skipped.
                    return "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName() + " ]";
                }
            }
        }
        return result;
    }
    
    public void info(String msg)
    {
        // The check comes first, so with debug off neither the stack walk nor the string building
        // runs.
        if(AppConfig.debugMode)
        {
            String callInfo = getCallerInfo();
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(callInfo))
            {
                sb.append(msg).append("[++++++++]").append(callInfo);
            }
            else
            {
                sb.append(msg);
            }
            Log.i(AppConfig.appKey, sb.toString());
        }

    }
    
    public void debugWithTag(String tag, String msg)
    {
        if(AppConfig.debugMode)
        {
            String callInfo = getCallerInfo();
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(callInfo))
            {
                sb.append(msg).append("[++++++++]").append(callInfo);
            }
            else
            {
                sb.append(msg);
            }
            
            Log.d(tag, sb.toString());
        }
    }

    public void debug(String msg)
    {
        if(AppConfig.debugMode)
        {
            String callInfo = getCallerInfo();
            
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(callInfo))
            {
                sb.append(msg).append("[++++++++]").append(callInfo);
            }
            else
            {
                sb.append(msg);
            }
            Log.d(AppConfig.appKey, sb.toString());
        }

    }
}
