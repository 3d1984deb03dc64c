package nz.co.meldavia.android.os;

import android.os.AsyncTask;

/**
 * AsyncTask whose background work is directed to {@link #runInBackground(Object[])}.
 */
public abstract class JSADirectedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected abstract Result runInBackground(Params... params);

    /**
     * Final, so subclasses put their work in runInBackground. It runs on the AsyncTask worker
     * thread.
     */
    @Override
    protected final Result doInBackground(Params... params) {
        return runInBackground(params);
    }
}
