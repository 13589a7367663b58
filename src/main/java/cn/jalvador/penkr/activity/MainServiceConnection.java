/*
 * Binds the main screen to the cache-checking service: on connect it unwraps the binder and stores
 * the service in the activity's cacheService, and it clears that field on disconnect.
 */
package cn.jalvador.penkr.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.service.CheckCacheStateBinder;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.instance.debug("service connected!.....");
        // Expects the bound service to return a CheckCacheStateBinder; any other binder type
        // throws ClassCastException here.
        this.activity.cacheService = ((CheckCacheStateBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.cacheService = null;
    }
}
