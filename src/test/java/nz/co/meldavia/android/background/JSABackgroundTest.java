/*
 * Robolectric tests that build each background helper directly and call its work method on the
 * test thread. A job task returns its job's result for its bundle, and a multi-job task returns
 * one result per job, in job order. A cursor proxy reads through to the MatrixCursor it wraps, and
 * a database context wrapper opens a database at the version its config was given.
 */
package nz.co.meldavia.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.List;

import nz.co.meldavia.android.database.JSACursorProxy;
import nz.co.meldavia.android.util.JSASQLiteOpenHelperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The background job tasks run the jobs they are built with, on the bundles they are built with;
 * the background cursor proxy and the database configs use the cursor and context they are built with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSABackgroundTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aJobTaskRunsItsJobOnItsBundle() {
        // The job reads "file" from whichever bundle the task was built with, so the result shows
        // the task passed its own bundle on.
        JSABackgroundJob<String> job = new JSABackgroundJob.SimpleBackgroundJob<String>() {
            @Override
            public Object execute(Context context, Bundle data, Handler handler) {
                return data.getString("file");
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("file", "pageinfo.json");

        // doInBackground is called directly, so no executor or extra thread runs the job.
        assertEquals("pageinfo.json", new JSABackgroundJobAsyncTask<String>(job, context, bundle).doInBackground());
    }

    @Test
    public void aMultiJobTaskReturnsEachJobsResult() {
        // Two jobs with two bundles; the results are expected in the same order as the jobs.
        List<JSABackgroundJob> jobs = Arrays.<JSABackgroundJob>asList(
                new JSABackgroundJobMultiAsyncTask.MethodBackgroundJob<>(() -> "first"),
                new JSABackgroundJobMultiAsyncTask.MethodBackgroundJob<>(() -> "second"));
        JSABackgroundJobMultiAsyncTask task = new JSABackgroundJobMultiAsyncTask(jobs, context,
                Arrays.asList(new Bundle(), new Bundle()), new Handler(Looper.getMainLooper()),
                JSABackgroundJobMultiAsyncTask.ThreadType.HANDLER_THREAD);

        assertEquals(Arrays.asList("first", "second"), task.doInBackground());
    }

    @Test
    public void aBackgroundCursorProxyReadsTheCursorItWraps() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"file"});
        cursor.addRow(new Object[] {"pageinfo.json"});
        JSACursorProxy proxy = new JSACursorProxy.BackgroundCursorProxy(cursor) {};

        assertTrue(proxy.moveToFirst());
        assertEquals("pageinfo.json", proxy.getString(0));
    }

    @Test
    public void anExternalStorageConfigOpensItsDatabaseAtItsVersion() {
        // Built with version 3, which the database opened through the wrapper below must report.
        JSASQLiteOpenHelperUtil.Config config = new JSASQLiteOpenHelperUtil.ExternalStorageConfigImpl(context, 3);
        SQLiteDatabase db = new JSASQLiteOpenHelperUtil.DatabaseContextWrapper(context, config) {}
                .openOrCreateDatabase("notes.db", Context.MODE_PRIVATE, null);

        assertEquals(3, db.getVersion());
    }
}
