/*
 * Schedules or cancels a stop request to the player service after a number of minutes given in the
 * intent's extra, running on the intent service's worker thread.
 */
package com.calveto.wheelers.ui.audio;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

public class SleepTimerService extends IntentService {
    public SleepTimerService() {
        super("SleepTimerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra defaults to 0, so an intent without it cancels the stop, the same as an
        // explicit 0.
        int minutes = intent.getIntExtra("DATA_1", 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), PlayerService.class);
        alarmIntent.setAction("action_stop");
        // Using the same request code and an equal intent each time makes this PendingIntent match
        // the earlier one, which is what lets cancel and a new set replace the previous alarm.
        // Example: 15 minutes gives 15 * 60 * 1000 = 900000 ms after now.
        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, alarmIntent, 0);
        // A value of 0 minutes cancels any scheduled stop
        if (minutes == 0)
            am.cancel(pi);
        else
            am.set(AlarmManager.RTC, System.currentTimeMillis() + minutes * 60 * 1000, pi);
    }
}
