/*
 * Loader that runs a raw SQL query on a background thread and keeps the latest cursor.
 * loadInBackground fills the cursor and registers the loader's force-load observer on it, so a
 * content change starts a new load. deliverResult swaps in each new cursor and closes the previous
 * one asynchronously, and onReset cancels loading and closes the held cursor.
 * CloneableCursorLoader wraps each result in a CloneableCursorProxy carrying the same query and
 * arguments.
 */
package nz.co.meldavia.android.database;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import nz.co.meldavia.android.util.JSADatabaseUtil;

public class JSASQLiteDatabaseCursorLoader
        extends AsyncTaskLoader<Cursor>
{
    public static class CloneableCursorLoader
            extends JSASQLiteDatabaseCursorLoader
    {
        public CloneableCursorLoader(Context context, SQLiteDatabase database, String query, String args[])
        {
            super(context, database, query, args);
        }

        @Override
        public JSACursorProxy.CloneableCursorProxy loadInBackground()
        {
            Cursor cursor = super.loadInBackground();
            if(cursor != null)
                return new JSACursorProxy.CloneableCursorProxy(cursor, query, args);
            else
                return null;
        }
    }


    protected SQLiteDatabase database;
    protected String query;
    protected String args[];
    protected Cursor cursor;
    Loader.ForceLoadContentObserver observer = new ForceLoadContentObserver();

    @Override
    public void deliverResult(Cursor data)
    {
        // A result that arrives after reset has no consumer, so it is closed at once.
        if(isReset())
        {
            if(data != null)
                data.close();
        } else
        {
            Cursor oldCursor = cursor;
            cursor = data;
            if(isStarted())
                super.deliverResult(data);
            // The old cursor is closed only after the new one is delivered, and only when it is a
            // different, still-open object, so a redelivered cursor stays open.
            if(oldCursor != null && oldCursor != data && !oldCursor.isClosed())
                JSADatabaseUtil.closeCursorAsync(oldCursor);
        }
    }

    @Override
    public Cursor loadInBackground()
    {
        // A null query yields a null cursor; otherwise database must be non-null.
        Cursor cursor = query != null ? database.rawQuery(query, args) : null;
        if(cursor != null)
        {
            // getCount forces the query to run and fill its window here on the background thread,
            // rather than on first use by the UI.
            cursor.getCount();
            registerObserver(cursor, observer);
        }
        return cursor;
    }

    @Override
    public void onCanceled(Cursor data)
    {
        if(data != null && !data.isClosed())
            JSADatabaseUtil.closeCursorAsync(data);
    }

    void registerObserver(Cursor cursor, ContentObserver observer)
    {
        cursor.registerContentObserver(this.observer);
    }

    @Override
    protected void onReset()
    {
        super.onReset();
        onStopLoading();
        if(cursor != null && !cursor.isClosed())
            JSADatabaseUtil.closeCursorAsync(cursor);
        cursor = null;
    }

    @Override
    protected void onStartLoading()
    {
        if(cursor != null)
            deliverResult(cursor);
        // A cached cursor is delivered at once. A new load starts only if no cursor exists or the
        // content changed while the loader was stopped.
        if(takeContentChanged() || cursor == null)
            forceLoad();
    }

    @Override
    protected void onStopLoading()
    {
        cancelLoad();
    }

    public JSASQLiteDatabaseCursorLoader(Context context, SQLiteDatabase database, String query, String args[])
    {
        super(context);
        this.database = database;
        this.query = query;
        this.args = args;
    }


}
