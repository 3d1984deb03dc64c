/*
 * Base broadcast receiver that injects its dependencies on the first broadcast it handles.
 * Double-checked locking on a private lock keeps concurrent or repeated onReceive calls from
 * injecting more than once.
 */
package com.calveto.android.presentation.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_AudioKillerReceiver extends BroadcastReceiver {

    /**
     * Volatile, so a thread that reads true also sees the members written by the injection before
     * the flag was set.
     */
    private volatile boolean isInjected;

    private Object componentLock = new Object();

    protected void inject(Context context) {
        if (!isInjected) {
            synchronized (componentLock) {
                // Checked again under the lock because another thread may have finished injecting
                // while this one waited.
                if (!isInjected) {
                    ((AudioKillerReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAudioKillerReceiver(UnsafeCasts.unsafeCast(this));
                    isInjected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
