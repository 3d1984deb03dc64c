package nz.co.meldavia.android.service;

import android.os.AsyncTask;

/**
 * AsyncTask that names its worker thread after the task class while it runs, so thread dumps
 * and logs show which task a pool thread is working on. Subclasses call
 * super.doInBackground(params) before their own work.
 */
public abstract class JSANamedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    protected Result doInBackground(Params... params) {
        // The name is never set back, so the pool thread keeps it after this task until another
        // task renames it.
        Thread.currentThread().setName(getClass().getSimpleName());
        // Always null. Subclasses return their own result after calling this.
        return null;
    }
}
