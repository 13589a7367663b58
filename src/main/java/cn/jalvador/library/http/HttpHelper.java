package cn.jalvador.library.http;

import android.text.TextUtils;

import cn.jalvador.library.util.AppInfoUtils;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.NetworkUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseApplication;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Locale;

public class HttpHelper
{
    private static String userAgent = "";
    /**
     * One shared client for all requests, so headers and timeouts set here apply to every later
     * call until they are reset again.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static String cookie;
    
    public static String getCookie()
    {
        return cookie;
    }
    
    public static void setCookie(String cookie)
    {
        HttpHelper.cookie = cookie;
    }
    
    /**
     * post请求 返回给调用者
     */
    public static void postRequest(String url,RequestParams params,AsyncHttpResponseHandler httpListener)
    {
        // Timeout and headers are set on the shared client right before sending, so each request
        // uses the current network type and cookie.
        configureTimeout();
        applyHeaders();
        
        client.post(url,params,httpListener);
        
        Logger.instance.debugWithTag("network", "#######request url(post) is "+ url);
        Logger.instance.debugWithTag("network", "#######request params is "+ params.toString());
        
        if(!TextUtils.isEmpty(cookie))
        {
            Logger.instance.debugWithTag("network", "#######cookie exists");
        }
        else
        {
            Logger.instance.debugWithTag("network", "#######cookie is not exists!");
        }
    }

    /**
     * get请求
     */
    public static void getRequest(String url,RequestParams params,boolean isBodyParams,AsyncHttpResponseHandler httpListener)
    {
        
        configureTimeout();
        // Passing one flag means the cookie is sent only when isBodyParams is true, while
        // user-agent is always sent.
        applyHeaders(isBodyParams);

        client.post(url, params, httpListener);
        
        Logger.instance.debugWithTag("network", "#######request url(get) is "+ url);
        Logger.instance.debugWithTag("network", "#######request params is "+ params.toString());
        
        if(!TextUtils.isEmpty(cookie))
        {
            Logger.instance.debugWithTag("network", "#######cookie exists");
        }
        else
        {
            Logger.instance.debugWithTag("network", "#######cookie is not exists!");
        }
    }

    // flags[0]: 是否带cookie; flags[1]: 是否带user-agent
    private static void applyHeaders(boolean... flags)
    {
        if(flags.length == 0)
        {
            client.removeAllHeaders();
            if(TextUtils.isEmpty(userAgent))
            {
                client.addHeader("user-agent", buildUserAgent());
    
            }
            else
            {
                client.addHeader("user-agent", userAgent);
            }
            
            if(!TextUtils.isEmpty(cookie))
            {
                client.addHeader("Cookie", cookie);
            }
            else
            {
                Logger.instance.debugWithTag("liming", "cookies not exists!");
            }
        }
        else if(flags.length == 1)
        {
            client.removeAllHeaders();
            if(TextUtils.isEmpty(userAgent))
            {
                client.addHeader("user-agent", buildUserAgent());
            }
            else
            {
                client.addHeader("user-agent", userAgent);
            }
            
            if(!TextUtils.isEmpty(cookie) && flags[0])
            {
                client.addHeader("Cookie", cookie);
            }
            else
            {
                Logger.instance.debugWithTag("liming", "cookies not exists or not need cookies");
            }
        }
        else if(flags.length == 2)
        {
            client.removeAllHeaders();
            if(flags[1])
            {
                if(TextUtils.isEmpty(userAgent))
                {
                    client.addHeader("user-agent", buildUserAgent());
                }
                else
                {
                    client.addHeader("user-agent", userAgent);
                }
            }
            
            if(!TextUtils.isEmpty(cookie) && flags[0])
            {
                client.addHeader("Cookie", cookie);
            }
            else
            {
                Logger.instance.debugWithTag("liming", "cookies not exists or not need cookies");
            }
        }
    }
    
    public static void configureTimeout()
    {
        // 20 seconds on Wi-Fi and 60 seconds otherwise.
        if (NetworkUtils.isWifiConnected(BaseApplication.getInstance()))
        {
          client.setTimeout(20000);
        }
        else
        {
          client.setTimeout(60000);
        }
    }

    /**
     * A user agent is built on each call because userAgent stays empty and is never filled in.
     */
    private static String buildUserAgent()
    {
        final Locale loc = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();

        String version = android.os.Build.VERSION.RELEASE;
        if (version.length() > 0)
        {
            buffer.append(version);
        }
        else
        {
            buffer.append("1.0");
        }
        buffer.append("; ");

        final String language = loc.getLanguage();
        if (language != null)
        {
            buffer.append(language.toLowerCase());
            final String country = loc.getCountry();
            if (country != null)
            {
                buffer.append("-");
                buffer.append(country.toLowerCase());
            }
        }
        else
        {
            buffer.append("en");
        }
        // The device model is added only on release builds.
        if ("REL".equals(android.os.Build.VERSION.CODENAME))
        {
            final String model = android.os.Build.MODEL;
            if (model.length() > 0)
            {
                buffer.append("; ");
                buffer.append(model);
            }
        }

        final String id = android.os.Build.ID;
        if (id.length() > 0)
        {
            buffer.append(" Build/");
            buffer.append(id);
        }

        buffer.append(";penkr/" + AppInfoUtils.getVersionName(BaseApplication.getInstance()) + " ");
        final String s = BaseApplication.getInstance().getResources().getString(R.string.mall_user_agent);
        // The resource string is a format string that takes the OS version and the assembled
        // buffer, in that order.
        return String.format(s, version, buffer);

    }
}
