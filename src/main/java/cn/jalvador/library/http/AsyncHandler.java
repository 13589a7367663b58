package cn.jalvador.library.http;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.util.Logger;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Base of every response handler: keeps the context, takes the session cookie the server sets,
 * and reports a failed request with a toast. Subclasses handle onSuccess themselves.
 */
public abstract class AsyncHandler extends AsyncHttpResponseHandler
{
    protected Context context;
    
    public AsyncHandler(Context context)
    {
        this.context = context;
    }
    
    /**
     * Runs for every response before it is handed on: a Set-Cookie (any case) becomes the cookie
     * HttpHelper sends with later requests. Only name=value is kept, not the attributes.
     */
    @Override
    public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response)
    {
        // Parts from every Set-Cookie header are joined with "; ", so "a=1; Path=/" and "b=2" give
        // "a=1; b=2".
        StringBuilder cookie = new StringBuilder();
        for(Header header : response.getAllHeaders())
        {
            if("Set-Cookie".equalsIgnoreCase(header.getName()) && header.getValue() != null)
            {
                String value = header.getValue();
                // Without a ';' the whole value is the name=value pair.
                int end = value.indexOf(';');
                if(cookie.length() > 0)
                {
                    cookie.append("; ");
                }
                cookie.append((end < 0 ? value : value.substring(0, end)).trim());
            }
        }
        // A response with no Set-Cookie leaves the stored cookie as it was.
        if(cookie.length() > 0)
        {
            HttpHelper.setCookie(cookie.toString());
        }
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        Logger.instance.debugWithTag("network", "#######request failed, status " + statusCode + ": " + error);
        // The toast needs a context; without one the failure is only logged.
        if(context != null)
        {
            Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
