package cn.jalvador.penkr.service;

import android.os.Binder;

/**
 * Hands the bound CheckCacheStateService to MainActivity (see MainServiceConnection).
 */
public class CheckCacheStateBinder extends Binder {
    final CheckCacheStateService service;

    CheckCacheStateBinder(CheckCacheStateService service) {
        this.service = service;
    }

    public CheckCacheStateService getService() {
        return service;
    }
}
