/*
 * Starts the held service's class with optional extras under "bundle", the key onHandleIntent
 * reads. The service instance supplies only its class, and context and service must be set before
 * run.
 */
package nz.co.meldavia.android.background;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class JSAServiceStartRunnable implements Runnable {
    Context context;
    Bundle extras;
    JSABackgroundJobIntentService service;

    @Override
    public void run() {
        Intent intent = new Intent(context, service.getClass());

        if (extras != null) {
            intent.putExtra("bundle", extras);
        }

        context.startService(intent);
    }
}
