package cn.jalvador.penkr.service;

/**
 * One tick of the service's periodic cache check.
 */
class CacheCheckRunnable implements Runnable {
    final CheckCacheStateService service;

    CacheCheckRunnable(CheckCacheStateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Does not reschedule itself, so any repetition must come from whatever posts this
        // runnable.
        service.checkCacheState();
    }
}
