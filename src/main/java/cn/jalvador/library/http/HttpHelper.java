/*
 * Sends POST requests through one shared async client, attaching a user-agent header and, when
 * present, a session cookie kept in static state. Each post first picks a timeout from the current
 * network type, then builds a fresh header array, then hands the params and the caller's response
 * handler to the client, and finally logs the URL, params and whether a cookie is set. The cookie
 * lives only in memory through setCookie and getCookie, so every caller shares it and it is gone
 * when the process ends.
 */
package cn.jalvador.library.http;

import android.content.Context;
import android.text.TextUtils;

import cn.jalvador.library.util.AppInfoUtils;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.NetworkUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseApplication;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HttpHelper
{
    /**
     * While this is empty, every header build calls buildUserAgent anew instead of reusing a
     * stored value.
     */
    private static String userAgent = "";
    /**
     * One shared client for all requests, so timeouts set here apply to every later call. Headers
     * go with each request, and each request runs in its own context, a child of the client's.
     */
    private static AsyncHttpClient client = new AsyncHttpClient()
    {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context)
        {
            // Wrapping the client context gives each request its own attribute store, while
            // lookups that miss there fall back to the shared parent context.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    /**
     * Raw value for the Cookie header, set from outside through setCookie; null and empty both
     * mean no Cookie header is sent.
     */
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
        // Timeout is set on the shared client and the headers are built right before sending, so
        // each request uses the current network type and cookie.
        configureTimeout();
        
        // With no flags, applyHeaders sends the user-agent and adds the cookie whenever one is
        // set.
        client.post(null,url,applyHeaders(),params,null,httpListener);
        
        Logger.instance.debugWithTag("network", "#######request url(post) is "+ url);
        Logger.instance.debugWithTag("network", "#######request params is "+ params.toString());
        
        // Only the presence of a cookie is logged, never its value.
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
     * post请求，withCookie决定是否带cookie
     */
    public static void postRequest(String url,RequestParams params,boolean withCookie,AsyncHttpResponseHandler httpListener)
    {
        
        configureTimeout();
        // Passing one flag means the cookie is sent only when withCookie is true, while
        // user-agent is always sent.
        client.post(null, url, applyHeaders(withCookie), params, null, httpListener);
        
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
    private static Header[] applyHeaders(boolean... flags)
    {
        List<Header> headers = new ArrayList<Header>();
        // The number of flags picks the rule: none sends the user-agent and any set cookie, one
        // flag gates only the cookie, and two flags gate the cookie and the user-agent separately.
        if(flags.length == 0)
        {
            if(TextUtils.isEmpty(userAgent))
            {
                headers.add(new BasicHeader("user-agent", buildUserAgent()));
    
            }
            else
            {
                headers.add(new BasicHeader("user-agent", userAgent));
            }
            
            if(!TextUtils.isEmpty(cookie))
            {
                headers.add(new BasicHeader("Cookie", cookie));
            }
            else
            {
                Logger.instance.debugWithTag("liming", "cookies not exists!");
            }
        }
        else if(flags.length == 1)
        {
            if(TextUtils.isEmpty(userAgent))
            {
                headers.add(new BasicHeader("user-agent", buildUserAgent()));
            }
            else
            {
                headers.add(new BasicHeader("user-agent", userAgent));
            }
            
            // A true flag alone is not enough, because an empty cookie still sends no Cookie
            // header.
            if(!TextUtils.isEmpty(cookie) && flags[0])
            {
                headers.add(new BasicHeader("Cookie", cookie));
            }
            else
            {
                Logger.instance.debugWithTag("liming", "cookies not exists or not need cookies");
            }
        }
        else if(flags.length == 2)
        {
            if(flags[1])
            {
                if(TextUtils.isEmpty(userAgent))
                {
                    headers.add(new BasicHeader("user-agent", buildUserAgent()));
                }
                else
                {
                    headers.add(new BasicHeader("user-agent", userAgent));
                }
            }
            
            if(!TextUtils.isEmpty(cookie) && flags[0])
            {
                headers.add(new BasicHeader("Cookie", cookie));
            }
            else
            {
                Logger.instance.debugWithTag("liming", "cookies not exists or not need cookies");
            }
        }
        return headers.toArray(new Header[headers.size()]);
    }
    
    /**
     * Sets 20 s on Wi-Fi and 60 s otherwise on the shared client, so the value from the latest
     * call applies to every request started after it.
     */
    public static void configureTimeout()
    {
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
     * Builds a string from the OS release, the lowercase locale, the model on release builds, the
     * build id and the app's version name, then fills the mall_user_agent resource with it. For
     * example, release 4.4, locale zh_CN, model M and build id B start the buffer as "4.4; zh-cn;
     * M Build/B".
     */
    private static String buildUserAgent()
    {
        final Locale loc = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();

        String version = android.os.Build.VERSION.RELEASE;
        // An empty release becomes "1.0" in the buffer, but the raw empty value is still what goes
        // to the format call below.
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
        // CODENAME is "REL" on release builds, so preview builds leave out the model.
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
        final String userAgentFormat = BaseApplication.getInstance().getResources().getString(R.string.mall_user_agent);
        // The resource format gets the release string as its first argument and the whole buffer
        // as its second.
        return String.format(userAgentFormat, version, buffer);

    }
}
