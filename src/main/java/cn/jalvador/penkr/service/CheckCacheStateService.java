package cn.jalvador.penkr.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.activity.CheckCacheResponseHandler;

/**
 * Bound by MainActivity while it lives. Asks the server's cache state (checkcc) at once and then
 * every CHECK_INTERVAL; CheckCacheResponseHandler raises the refresh events of the customer lists
 * that changed.
 */
public class CheckCacheStateService extends Service {
    /** 检查间隔：1分钟 */
    static final long CHECK_INTERVAL = 60 * 1000;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable checkRunnable = new CacheCheckRunnable(this);
    private final IBinder binder = new CheckCacheStateBinder(this);

    /**
     * Sends one check and schedules the next.
     */
    final void checkCacheState() {
        Logger.instance.debug("check cache state....");
        HttpHelper.postRequest(ApiUrls.checkccUrl, RequestParamsBuilder.createParams(),
                new CheckCacheResponseHandler(null, this)); // it only raises events: no screen needed
        handler.postDelayed(checkRunnable, CHECK_INTERVAL);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(checkRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }
}
