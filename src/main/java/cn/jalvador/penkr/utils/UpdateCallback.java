/*
 * Receives the update check's outcome: false when the update URL is opened, true on later, no
 * update or failure.
 */
package cn.jalvador.penkr.utils;

public interface UpdateCallback {
    void onUpdateResult(boolean result);
}
