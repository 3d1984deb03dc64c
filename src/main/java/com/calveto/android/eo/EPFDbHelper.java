/*
 * Manages the app's SQLite database through ORMLite. The constructor opens it under the app-name
 * string resource at schema version 7. onCreate builds the recent-library and shelf-entry tables,
 * and onUpgrade brings older databases forward by adding columns. getTable hands out DAOs and
 * keeps each successful one in a per-class map, so later lookups skip getDao. clearTable empties a
 * table and reports the outcome as a boolean instead of throwing.
 */
package com.calveto.android.eo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calveto.android.R;
import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.HashMap;
import java.util.Map;

import nz.co.meldavia.android.database.JSAOrmliteOpenHelper;

public class EPFDbHelper extends JSAOrmliteOpenHelper {

    public static final int FIRST_SCHEMA_VERSION = 7;
    public static final int SCHEMA_VERSION_1 = 7;

    /**
     * Passed to the open helper as the database version, so raising it above the stored version is
     * what makes onUpgrade run; a new upgrade step needs this value raised.
     */
    public static final int CURRENT_SCHEMA_VERSION = FIRST_SCHEMA_VERSION;

    // Map of the table objects
    private Map<Class<?>, Dao<?, ?>> mTableMap = new HashMap<Class<?>, Dao<?, ?>>();

    public EPFDbHelper(Context context) {
        super(context, context.getString(R.string.app_name), null,
                CURRENT_SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, EPFRecentLibrary.class);
            TableUtils.createTable(connectionSource, EPFShelfEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer,
                          int newVer) {
        // A version-4 database loses all its shelf rows first, and then also runs the later column
        // steps, because the blocks below are cumulative rather than exclusive.
        if (oldVer == 4) {
            clearTable(EPFShelfEntry.class);
        }
        // Each block compares with less-than rather than equality, so a database several versions
        // behind runs every later step in order; for example, oldVer 5 adds status and start_date,
        // then notification_stamp.
        if (oldVer < 6) {
            //new columns added
            sqLiteDatabase.execSQL("ALTER TABLE '"
                    + "epfshelfentry"
                    + "' ADD COLUMN " + "status" + " INTEGER DEFAULT 1;");

            sqLiteDatabase.execSQL("ALTER TABLE '"
                    + "epfshelfentry"
                    + "' ADD COLUMN " + "start_date" + " VARCHAR(50);");
        }
        if (oldVer < 7) {
            sqLiteDatabase.execSQL("ALTER TABLE '"
                    + "epfshelfentry"
                    + "' ADD COLUMN " + "notification_stamp" + " VARCHAR(60);");
        }
    }

    /**
     * @param tableType Table class
     * @return returns the table by the table type
     */
    @SuppressWarnings("unchecked")
    public <T> Dao<T, ?> getTable(Class<T> tableType) {
        // The map is keyed by entity class, so each class goes through getDao only until a lookup
        // succeeds; after that the cached DAO is returned.
        Dao<?, ?> table = mTableMap.get(tableType);

        // We already have the table
        if (table != null) {
            return (Dao<T, ?>) table;
        }

        // Get the table
        try {
            table = getDao(tableType);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup caches nothing, so the next call tries getDao again; this call
            // returns null to its caller.
            return null;
        }

        mTableMap.put(tableType, table);

        return (Dao<T, ?>) table;
    }

    /**
     * @param tableType Table class
     * @return True - The table has been cleared successfully
     * False - The clear table has not been cleared successfully
     */
    public <T> boolean clearTable(Class<T> tableType) {
        try {
            // Deletes every row but keeps the table itself. Any exception is logged under the EPF
            // tag and becomes false rather than being rethrown.
            TableUtils.clearTable(getConnectionSource(), tableType);
            return true;
        } catch (Exception e) {
            Log.e("EPF", "Unable to clear table: " + tableType, e);
            return false;
        }
    }

}
