package nz.co.meldavia.android.background;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The background job tasks run the jobs they are built with, on the bundles they are built with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSABackgroundTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aJobTaskRunsItsJobOnItsBundle() {
        JSABackgroundJob<String> job = new JSABackgroundJob.SimpleBackgroundJob<String>() {
            @Override
            public Object execute(Context context, Bundle data, Handler handler) {
                return data.getString("file");
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("file", "pageinfo.json");

        assertEquals("pageinfo.json", new JSABackgroundJobAsyncTask<String>(job, context, bundle).doInBackground());
    }
}
