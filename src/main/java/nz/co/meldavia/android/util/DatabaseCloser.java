/*
 * Closes a SQLiteOpenHelper from run(), so it fits anywhere a Runnable is taken; set the database
 * field before run is called.
 */
package nz.co.meldavia.android.util;

import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseCloser implements Runnable
{
    /**
     * set the value to close.
     */
    SQLiteOpenHelper database;

    public void run()
    {
        try
        {
            database.close();
        }
        catch (Exception e)
        {
            // Close failures are logged under JSADatabaseUtil and not rethrown, so run never
            // throws; an unset field ends up here too.
            JSALogUtil.logErrorWithThrowableFor("error closing database", e, JSADatabaseUtil.class);
        }
    }
}
