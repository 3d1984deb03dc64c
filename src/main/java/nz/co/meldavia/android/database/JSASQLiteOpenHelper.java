/*
 * Abstract SQLiteOpenHelper that caches the database passed to its lifecycle callbacks. Because of
 * this cache, getReadableDatabase and getWritableDatabase called from inside onConfigure,
 * onCreate, onUpgrade or onDowngrade return that database rather than re-entering the superclass's
 * open logic. Android calls onConfigure first and onOpen last, so the cache is set for the whole
 * setup and cleared once the database is open; after that both getters defer to the superclass.
 * The nested config classes expose the JSASQLiteOpenHelperUtil implementations through protected
 * constructors that take a context and a version.
 */
package nz.co.meldavia.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import nz.co.meldavia.android.util.JSASQLiteOpenHelperUtil;

public abstract class JSASQLiteOpenHelper
        extends SQLiteOpenHelper
{
    protected static final class ImportFromAssetsConfig
            extends JSASQLiteOpenHelperUtil.ImportFromAssetsConfigImpl
    {
        protected ImportFromAssetsConfig(Context context, int version)
        {
            super(context, version);
        }
    }

    protected static final class ExternalStorageConfig
            extends JSASQLiteOpenHelperUtil.ExternalStorageConfigImpl
    {
        protected ExternalStorageConfig(Context context, int version)
        {
            super(context, version);
        }
    }

    protected static final class DefaultConfig
            extends JSASQLiteOpenHelperUtil.DefaultConfigImpl
    {
        protected DefaultConfig(Context context, int version)
        {
            super(context, version);
        }
    }


    /**
     * Read by both getters under synchronized(this); null outside the setup callbacks.
     */
    private SQLiteDatabase database;

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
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
        // The cache is cleared after super.onOpen, so code in the superclass's onOpen still gets
        // the cached database. Foreign key enforcement is off by default on each SQLite connection
        // and is turned on here only for writable opens when enableForeignKeys returns true.
        database = null;
        if(!db.isReadOnly() && enableForeignKeys())
            db.execSQL("PRAGMA foreign_keys = ON;");
    }

    protected JSASQLiteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion)
    {
        super(context, databaseName, factory, databaseVersion);
    }

}
