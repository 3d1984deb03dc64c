/*
 * Base for table helpers: a subclass names its table and gets SQL to create it, a select-all query
 * and a column check. Static helpers list and probe tables through sqlite_master and print a
 * cursor as a fixed-width text table. SimpleDbBase fixes the query and update parameter types to
 * the plain QueryParams and UpdateParams. Small MapFunction classes turn values into '?' bind
 * placeholders or map entries into their keys.
 */
package nz.co.meldavia.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.meldavia.android.tuple.JSATuple;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSAStringUtil;

public abstract class JSADbBase<T, Q extends JSADbBase.QueryParams, U extends JSADbBase.UpdateParams>
{
    public static abstract class SimpleDbBase<T>
            extends JSADbBase<T, QueryParams, UpdateParams>
    {
    }

    public static class UpdateParams
    {
    }

    public static class QueryParams
    {
    }

    /**
     * Throws IllegalArgumentException for a null or closed database and returns one name per table
     * row.
     */
    public static List getTableNames(SQLiteDatabase database)
    {
        if(database == null || !database.isOpen())
            throw new IllegalArgumentException();
        List names = new ArrayList();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", new String[0]);
        try
        {
            // On an empty result, moveToFirst leaves the cursor after its last row, so the loop
            // never runs and the list stays empty.
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                names.add(cursor.getString(cursor.getColumnIndex("name")));

        }
        finally
        {
            cursor.close();
        }
        return names;
    }

    public static boolean tableExists(SQLiteDatabase database, String tableName)
    {
        if(database == null || !database.isOpen() || tableName == null)
            throw new IllegalArgumentException();
        // The table name is bound as a parameter rather than concatenated, and any matching row
        // makes the result true.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {
                tableName
        });
        try
        {
            return cursor.getCount() != 0;
        }
        finally
        {
            cursor.close();
        }
    }

    public static void printCursor(String tableName, Cursor cursor)
    {
        printCursorWithWidths(tableName, cursor, 20, 2);
    }

    public static void printCursorWithWidths(String tableName, Cursor cursor, int columnWidth, int columnGap)
    {
        printCursorTo(tableName, cursor, System.out, columnWidth, columnGap);
    }

    public static void printCursorTo(String tableName, Cursor cursor, PrintStream dest, int columnWidth, int columnGap)
    {
        // Widths below 6 are rejected, so a truncated value always keeps at least three real
        // characters beside the three dots.
        if(tableName == null || cursor == null || dest == null || columnWidth < 6 || columnGap < 0)
            throw new IllegalArgumentException();
        String columnSpacer = JSAStringUtil.repeat(" ", columnGap);
        // With width 20 and gap 2 the format is %-20s followed by two spaces, which left-aligns
        // each value and pads it to 20 characters.
        String spacedCol = (new StringBuilder()).append("%-").append(columnWidth).append("s").append(columnSpacer).toString();
        String columns = (new StringBuilder()).append(cursor.getColumnCount()).append(cursor.getColumnCount() != 1 ? " columns" : " column").toString();
        String rows = (new StringBuilder()).append(cursor.getCount()).append(cursor.getCount() != 1 ? " rows" : " row").toString();
        dest.println((new StringBuilder()).append(tableName).append("(").append(columns).append(", ").append(rows).append(")").toString());
        String strs[] = cursor.getColumnNames();
        int i = 0;
        for(int length = strs.length; i < length; i++)
        {
            String columnName = strs[i];
            // Long names keep their tail: at width 20 a 25-character name becomes three dots plus
            // characters 8 to 24, which is 20 characters in all.
            if(columnName.length() > columnWidth)
                columnName = (new StringBuilder()).append("...").append(columnName.substring(columnName.length() - columnWidth + 3, columnName.length())).toString();
            dest.printf(spacedCol, new Object[] {
                columnName
            });
        }

        dest.println();
        // The divider spans the columns minus the trailing gap, so three columns at width 20 with
        // gap 2 give 3*22-2 = 64 dashes. Math.max stops zero columns from giving a negative
        // length.
        dest.println(JSAStringUtil.repeat("-", Math.max(0, strs.length * (columnWidth + columnGap) - columnGap)));
        // Printing moves the cursor from its first row to past its last, so callers must
        // reposition it before reading it again.
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            for(int col = 0; col < cursor.getColumnCount(); col++)
            {
                String cellValue;
                try
                {
                    cellValue = cursor.getString(col);
                }
                catch(SQLiteException e)
                {
                    // getString throws SQLiteException on a blob column, so the raw bytes are
                    // decoded with the platform default charset instead.
                    cellValue = new String(cursor.getBlob(col));
                }
                if(cellValue == null)
                    cellValue = "[null]";
                if(cellValue.length() > columnWidth)
                    cellValue = (new StringBuilder()).append(cellValue.substring(0, columnWidth - 3)).append("...").toString();
                dest.printf(spacedCol, new Object[] {
                        cellValue
                });
            }

            dest.println();
            cursor.moveToNext();
        }
    }

    protected String createTableSql(List columns)
    {
        return createTableSqlOptional(columns, false);
    }

    protected String createTableSqlOptional(List columns, boolean optional)
    {
        if(columns == null)
            throw new IllegalArgumentException();
        StringBuilder sb = new StringBuilder();
        // Each JSATuple gives the column name as A and the type text as B, inserted verbatim. For
        // example, table t with (id, INTEGER) and (name, TEXT) yields CREATE TABLE t ( id INTEGER
        // , name TEXT); and optional adds IF NOT EXISTS after TABLE.
        sb.append((new StringBuilder()).append("CREATE TABLE ").append(optional ? "IF NOT EXISTS " : "").toString()).append(getTableName()).append(" ( ");
        for(int i = 0; i < columns.size(); i++)
        {
            JSATuple column = (JSATuple)columns.get(i);
            sb.append((new StringBuilder()).append((String)column.getA()).append(" ").append((String)column.getB()).toString());
            if(i != columns.size() - 1)
                sb.append(" , ");
        }

        sb.append(");");
        return sb.toString();
    }

    public abstract String getTableName();

    public Cursor queryAll(SQLiteDatabase db, boolean includeRowid, boolean includeCreatedDate)
    {
        return query(db, includeRowid, includeCreatedDate, null);
    }

    public Cursor query(SQLiteDatabase db, boolean includeRowid, boolean includeCreatedDate, QueryParams queryParams)
    {
        // A null or closed database gives null here instead of an exception. includeRowid adds the
        // rowid under the alias _id, the column name Android's CursorAdapter requires.
        return db == null || !db.isOpen() ? null : db.rawQuery((new StringBuilder()).append("SELECT ").append(includeRowid ? "*, _ROWID_ as _id" : "*").append(" FROM ").append(getTableName()).toString(), null);
    }

    public boolean hasColumn(SQLiteDatabase db, String columnName)
    {
        if(db == null || !db.isOpen())
            throw new IllegalArgumentException();
        // Only the result's column set is checked, and getColumnIndex returns -1 for an absent
        // name. The finally block closes the cursor even if the check throws.
        Cursor c = queryAll(db, false, false);
        
        try
        {
            return c.getColumnIndex(columnName) != -1;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Maps any input, null included, to the '?' bind placeholder, so mapping [a, b] gives [?, ?].
     */
    static class PlaceholderFunction1
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }

    /**
     * Same mapping as PlaceholderFunction1: every input becomes '?'.
     */
    static class PlaceholderFunction2
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }

    static class PlaceholderFunction3
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }

    static class PlaceholderFunction4
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }

    static class PlaceholderFunction5
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }

    /**
     * Maps a map entry to its key cast to String; a key of another type raises ClassCastException.
     */
    static class EntryKeyFunction
            implements JSAArrayUtil.MapFunction<Map.Entry<String, Object>, String>
    {
        @Override
        public String apply(Map.Entry row)
        {
            return (String)row.getKey();
        }
    }








}
