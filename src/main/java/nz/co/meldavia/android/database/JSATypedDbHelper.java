/*
 * Creates or upgrades the table of each registered JSATypedDbBase after the superclass hook has
 * run, inside a single transaction, so a failure in any table rolls back every table.
 * tablesByClass must be filled before these callbacks run, and tables are processed in the map's
 * key order.
 */
package nz.co.meldavia.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public abstract class JSATypedDbHelper extends JSASQLiteOpenHelper {

    /**
     * Registry of table handlers keyed by class; only the values are used here.
     */
    protected Map<Class<?>, JSATypedDbBase<?>> tablesByClass;

    protected JSATypedDbHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * creates the table of every registered {@link JSATypedDbBase} in one transaction
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);

        db.beginTransaction();

        try {
            for (Class<?> clazz : tablesByClass.keySet()) {

                JSATypedDbBase<?> table = tablesByClass.get(clazz);
                table.createTable(db);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        db.beginTransaction();

        try {
            for (Class<?> clazz : tablesByClass.keySet()) {

                JSATypedDbBase<?> table = tablesByClass.get(clazz);
                table.upgradeTable(db, oldVersion, newVersion);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
