/*
 * ORMLite open helper that keeps the database handed to its setup callbacks in a field. As a
 * result, getReadableDatabase or getWritableDatabase called during onConfigure, onCreate,
 * onUpgrade or onDowngrade returns that database instead of opening it again through the
 * superclass. onOpen clears the field. When the database is writable and enableForeignKeys returns
 * true, onOpen also turns on SQLite foreign key enforcement.
 */
package nz.co.meldavia.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public abstract class JSAOrmliteOpenHelper
        extends OrmLiteSqliteOpenHelper
{
    /**
     * Set from onConfigure until onOpen, the window in which Android's open helper rejects a
     * nested getDatabase call.
     */
    private SQLiteDatabase database;

    public JSAOrmliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion)
    {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource)
    {
        database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        database = db;
    }

    protected boolean enableForeignKeys()
    {
        return false;
    }

    @Override
    public SQLiteDatabase getReadableDatabase()
    {
        synchronized(this)
        {
            SQLiteDatabase db = database;
            if(db == null)
                return super.getReadableDatabase();
            else
                return db;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        synchronized(this)
        {
            SQLiteDatabase db = database;
            if(db == null)
                return super.getWritableDatabase();
            else
                return db;
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db)
    {
        database = db;
        super.onConfigure(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        database = db;
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        database = null;
        if(!db.isReadOnly() && enableForeignKeys())
            db.execSQL("PRAGMA foreign_keys = ON;");
    }
}
