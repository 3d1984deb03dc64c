/*
 * An IntentService whose queued intents reach onHandleIntent one at a time on a worker thread.
 */
package com.calveto.library.wheelers.ui.audio;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

public class SleepTimerService extends IntentService {


  public SleepTimerService() {
    // The name given here labels that worker thread.
    super("SleepTimerService");
  }

  @Override protected void onHandleIntent(@Nullable Intent intent) {
  }
}
