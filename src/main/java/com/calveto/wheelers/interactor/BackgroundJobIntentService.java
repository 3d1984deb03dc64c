/*
 * startCustomService and the service are linked by the FOREGROUND extra. When a plain start is
 * refused, the launcher marks the intent and starts it as a foreground service. onHandleIntent
 * sees the mark and calls startForeground before passing the intent on, and onDestroy removes the
 * foreground state again.
 */
package com.calveto.wheelers.interactor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calveto.android.core.EPFConstants;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.util.ForegroundNotificationCreator;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.background.JSABackgroundJobIntentService;
import nz.co.meldavia.android.util.JSAThreadUtil;

/** Runs a background job, switching to a foreground service when a plain start is refused.
 */
public class BackgroundJobIntentService extends JSABackgroundJobIntentService {

   public BackgroundJobIntentService(final JSABackgroundJob<?> backgroundJob) {
      super(backgroundJob, 1, EPFApplication.isDebugging()?30_000L:0L);
   }

   public static void startCustomService(final Context context, final Class<?
           extends JSABackgroundJobIntentService> cls, final Bundle bundle) {
      JSAThreadUtil.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            final Intent intent = new Intent(context, cls);
            if(bundle != null)
               intent.putExtra("bundle", bundle);
            try {
               context.startService(intent);
            } catch (IllegalStateException e){
               // The flag must be on the intent before startForegroundService so that
               // onHandleIntent calls startForeground, which the platform expects after such a
               // start.
               intent.putExtra("FOREGROUND",true);
               if(EPFConstants.isAboveOreo) {
                  context.startForegroundService(intent);
               }
            }
         }
      });

   }

   /**
    * Same as above, with no extras bundle.
    */
   public static void startCustomService(final Context context, final Class<? extends JSABackgroundJobIntentService> cls)
   {  startCustomService(context, cls, null);   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      if (EPFConstants.isAboveOreo) {
         // Passing true also removes the notification shown by startForeground.
         stopForeground(true);
      }
   }

   @Override
   public void onHandleIntent(final Intent intent) {
      if(intent.getBooleanExtra("FOREGROUND", false)) {
         if(EPFConstants.isAboveOreo) {
            startForeground(ForegroundNotificationCreator.getNotificationId(), ForegroundNotificationCreator.getNotification(this));
         }
      }
      super.onHandleIntent(intent);
   }


}
