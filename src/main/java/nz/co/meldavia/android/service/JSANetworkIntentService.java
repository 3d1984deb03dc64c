/*
 * Adds a full-mode wifi lock on top of the inherited wake lock. onStart acquires it after the
 * parent's start work and onDestroy releases it after the parent's cleanup, logging each step with
 * the service name. The lock is created lazily once with wifiLockTag and reused.
 */
package nz.co.meldavia.android.service;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import nz.co.meldavia.android.util.JSALogUtil;

/**
 * Holds a wifi lock, besides the inherited wake lock, while the service runs.
 */
public abstract class JSANetworkIntentService extends JSAAwakeIntentService
{
    protected String wifiLockTag;
    protected WifiManager.WifiLock wifiLock;

    /**
     * Synchronized so concurrent first calls share one lock; since it is reference counted,
     * acquire is only called when the lock is not held.
     */
    protected synchronized WifiManager.WifiLock getWifiLock(Context context)
    {
        if (this.wifiLock != null)
        {
            return this.wifiLock;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, this.wifiLockTag);
        wifiLock.setReferenceCounted(true);

        return wifiLock;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Checks isHeld first so release is only called on a held lock.
        if (getWifiLock(getApplicationContext()).isHeld())
        {
            getWifiLock(getApplicationContext()).release();
        }

        JSALogUtil.logInfoFor("releasing wifi lock (" + getServiceName() + ")", JSANetworkIntentService.class, getClass());
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);

        if (!getWifiLock(getApplicationContext()).isHeld())
        {
            getWifiLock(getApplication()).acquire();
        }

        JSALogUtil.logInfoFor("acquiring wifi lock (" + getServiceName() + ")", JSANetworkIntentService.class, getClass());
    }
}
