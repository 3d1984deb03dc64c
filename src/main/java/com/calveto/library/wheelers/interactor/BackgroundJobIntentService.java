/*
 * Runs a JSABackgroundJob through the JSABackgroundJobIntentService base class, optionally as a
 * foreground service.
 */
package com.calveto.library.wheelers.interactor;

import android.content.Intent;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.core.EPFConstants;
import com.calveto.library.wheelers.util.ForegroundNotificationCreator;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.background.JSABackgroundJobIntentService;

public class BackgroundJobIntentService extends JSABackgroundJobIntentService {
    public BackgroundJobIntentService(JSABackgroundJob<?> job) {
        // The last argument is 30000 when the application reports a delayed start and 0 otherwise.
        super(job, 1, EPFApplication.isStartDelayed() ? 30000L : 0L);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Foreground mode needs both the FOREGROUND extra and USE_FOREGROUND_SERVICE, and it
        // starts before the base class handles the intent.
        if (intent.getBooleanExtra("FOREGROUND", false) && EPFConstants.USE_FOREGROUND_SERVICE){
            startForeground(ForegroundNotificationCreator.getNotificationId(), ForegroundNotificationCreator.createNotification(this));
        }
        super.onHandleIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EPFConstants.USE_FOREGROUND_SERVICE){
            // Passing true also removes the notification.
            stopForeground(true);
        }
    }
}
