/*
 * Cursor wrappers that keep their own reference to the wrapped cursor and return it from
 * getWrappedCursor. The nested variants add asynchronous closing, a stored selection with its
 * arguments, or a typed accessor for an underlying SQLiteCursor.
 */
package nz.co.meldavia.android.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteCursor;

import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSADatabaseUtil;

@SuppressLint("NewApi")
public class JSACursorProxy
        extends CursorWrapper
{
    public static class BackgroundCursorProxy
            extends JSACursorProxy
    {

        protected BackgroundCursorProxy(Cursor cursor)
        {
            super(cursor);
        }


        @Override
        public void close()
        {
            // Close walks down a chain of nested background proxies until it reaches a cursor of
            // another kind, which JSADatabaseUtil closes asynchronously; for example,
            // proxy(proxy(c)) ends in closeCursorAsync(c).
            Cursor wrapped = getWrappedCursor();
            if(wrapped instanceof BackgroundCursorProxy != false)
                ((BackgroundCursorProxy)wrapped).close();
            else
                JSADatabaseUtil.closeCursorAsync(wrapped);
        }

    }

    public static class CloneableCursorProxy
            extends JSACursorProxy
    {
        protected final String selection;
        protected final String selectionArgs[];

        public CloneableCursorProxy(Cursor wrappedCursor, String selection, String selectionArgs[])
        {
            super(wrappedCursor);
            // A null selection or argument array stays null. Otherwise new String makes a distinct
            // String object, and the arguments pass through JSAArrayUtil.copyToType with
            // String.class.
            this.selection = selection != null ? new String(selection) : null;
            this.selectionArgs = selectionArgs != null ? (String[]) JSAArrayUtil.copyToType(selectionArgs, String.class) : null;
        }
    }

    public static class SQLiteCursorProxy
            extends JSACursorProxy
    {

        protected SQLiteCursorProxy(Cursor cursor)
        {
            super(cursor);
        }


        
        @Override
        public SQLiteCursor getWrappedCursor()
        {
            // Throws ClassCastException when the wrapped cursor is not an SQLiteCursor, so only
            // such cursors may be wrapped.
            return (SQLiteCursor)super.getWrappedCursor();
        }

    }


    private final Cursor cursor;

    public JSACursorProxy(Cursor cursor)
    {
        super(cursor);
        this.cursor = cursor;
    }


    @Override
    public Cursor getWrappedCursor()
    {
        return cursor;
    }
}
