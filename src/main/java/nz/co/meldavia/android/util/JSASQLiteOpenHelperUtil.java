package nz.co.meldavia.android.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import nz.co.meldavia.android.database.JSASQLiteOpenHelper;

/**
 * Supporting classes for JSASQLiteOpenHelper.
 * <p/>
 * <p>
 * A pre-filled database can be copied from the App's /assets folder to the database path when the database
 * does not exist yet. If no asset with the database name can be opened, all assets whose names start with it
 * (e.g. <code>db.sqlite.0</code>, <code>db.sqlite.1</code>, ...) are copied in sorted order as split files.
 *
 */
public class JSASQLiteOpenHelperUtil {
    /**
     * Opens a database on behalf of a DatabaseContextWrapper.
     */
    public static interface Config {
        /**
         * Implementations decide where the database file comes from before it is opened.
         */
        SQLiteDatabase openDatabase(DatabaseContextWrapper context, String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler);
    }

    public static class DatabaseContextWrapper extends ContextWrapper {
        protected Config config;

        /**
         * Opens through config; openDatabaseDirect opens through the base context.
         */
        protected DatabaseContextWrapper(Context base, Config config) {
            super(base);
            this.config = config;
        }

        /**
         * Bypasses config; newer devices get the overload that takes an error handler, older ones
         * drop it.
         */
        public SQLiteDatabase openDatabaseDirect(String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            if(JSADeviceUtil.isSupported())
                return super.openOrCreateDatabase(name, version, factory, errorHandler);
            else
                return super.openOrCreateDatabase(name, version, factory);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int version, SQLiteDatabase.CursorFactory factory) {
            // Routes the three-argument form through the four-argument one, so config sees every
            // open.
            return openOrCreateDatabase(name, version, factory, null);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            // config must be set before any open, or this throws NullPointerException.
            return config.openDatabase(this, name, version, factory, errorHandler);
        }
    }

    /**
     * Holds the version and the real Context that implementations open through.
     */
    private static abstract class ConfigImpl implements Config {
        private int version;
        private Context context;

        protected ConfigImpl(Context context, int version) {
            this.context = context;
            this.version = version;
        }

        public Context getContext() {
            return context;
        }

        public int getVersion() {
            return version;
        }
    }

    public static class DefaultConfigImpl extends ConfigImpl {
        public DefaultConfigImpl(Context context, int version) {
            super(context, version);
        }

        @Override
        public SQLiteDatabase openDatabase(DatabaseContextWrapper context, String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            return context.openDatabaseDirect(name, version, factory, errorHandler);
        }
    }

    public static class ExternalStorageConfigImpl extends ConfigImpl {
        public ExternalStorageConfigImpl(Context context, int version) {
            super(context, version);
        }

        @Override
        public SQLiteDatabase openDatabase(DatabaseContextWrapper context, String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            // Opens through the real context first and stamps the configured version before
            // delegating the final open.
            final SQLiteDatabase db;
            if (JSADeviceUtil.isSupported())
                db = getContext().openOrCreateDatabase(name, version, factory, errorHandler);
            else
                db = getContext().openOrCreateDatabase(name, version, factory);
            if (db != null)
                db.setVersion(getVersion());
            return context.openDatabaseDirect(name, version, factory, errorHandler);
        }
    }

    /**
     * When your database is pre-filled, you use this to get it installed first, falling back to the default
     * implementation, which creates a blank database, if not present.
     * Works with split assets.
     */
    public static class ImportFromAssetsConfigImpl extends ConfigImpl {
        protected String assetName;
        public boolean importEnabled;

        public ImportFromAssetsConfigImpl(Context context, int version) {
            super(context, version);
        }

        @Override
        public SQLiteDatabase openDatabase(DatabaseContextWrapper context, String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            SQLiteDatabase db;
            // Imports only when no database file exists and import is on, so an existing database
            // is never overwritten.
            if (!getContext().getDatabasePath(name).exists() && importEnabled) {
                db = openFromAssets(context, this, name, version, factory, errorHandler);
                if (db != null)
                    db.setVersion(getVersion());
                // A null result means the import failed, so a blank database is created below
                // instead.
                if (db != null)
                    return db;
            }
            return context.openDatabaseDirect(name, version, factory, errorHandler);
        }
    }

    /**
     * Open the database, copying it from assets first.
     * Falls back to split assets if the asset cannot be found.
     *
     * @return The opened database, or null if copying failed.
     */
    public static SQLiteDatabase openFromAssets(DatabaseContextWrapper context, ImportFromAssetsConfigImpl config, String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        try {
            String assetName;
            InputStream in;
            try {
                // Falls back to the database name when no separate asset name is configured.
                assetName = config.assetName != null ? config.assetName : name;
                in = config.getContext().getAssets().open(assetName, AssetManager.ACCESS_RANDOM);
                if(in == null) throw new FileNotFoundException();
            } catch(FileNotFoundException e) {
                // Only a missing single asset tries split assets; other IO errors go to the outer
                // catch and return null.
                return openFromSplitAssets(context, config, name, version, factory, errorHandler);
            }
            // Copy the database if it happens to have assets but does not exist yet.
            // First, make sure there is an empty database to clobber.
            context.openDatabaseDirect(name, version, factory, errorHandler).close(); // Way of creating empty file
            // The asset bytes replace the empty database file created above.
            JSAFileUtil.writeStream(in, config.getContext().getDatabasePath(name).getPath());
            return context.openDatabaseDirect(name, version, factory, errorHandler);
        } catch (IOException e) {
            JSALogUtil.logErrorWithThrowableFor("error copying database asset", e, JSASQLiteOpenHelper.class);
            return null;
        }
    }

    public static SQLiteDatabase openFromSplitAssets(DatabaseContextWrapper context, ImportFromAssetsConfigImpl config, String name, int version, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        try {
            // Assets are listed from the name's parent directory, or from the assets root when it
            // has none.
            String parent = JSAFileUtil.parentDirectory(name);
            String assetName = config.assetName != null ? config.assetName : name;
            // Filter assets directory for assets beginning with the database filename.
            final String prefix = assetName;
            // Every asset whose name starts with the prefix is taken, so unrelated files sharing
            // that prefix are included too.
            List<String> assets = JSAArrayUtil.filter (
                    config.getContext().getAssets().list(parent == null ? "" : parent),
                    new JSAArrayUtil.FilterFunction<String>() {
                        @Override
                        public boolean test(String input) {
                            return input.startsWith(prefix);
                        }
                    }
            );
            // With no matching assets, null makes the caller create a blank database.
            if (assets.size() > 0) {
                // Sort in ascending order.
                Collections.sort(assets);
                // Copy the database if it happens to have Assets but does not exist yet.
                // First, make sure there is an empty database to clobber.
                context.openDatabaseDirect(name, version, factory, errorHandler).close(); // Way of creating empty file
                // The parts are joined in sorted order into the database file.
                JSAFileUtil.copyAssetsTo(config.getContext(), (String[]) JSAArrayUtil.toTypedArray(assets, String.class), config.getContext().getDatabasePath(name).getPath());
                return context.openDatabaseDirect(name, version, factory, errorHandler);
            } else {
                return null;
            }
        } catch (IOException e) {
            JSALogUtil.logErrorWithThrowableFor("error copying split database asset", e, JSASQLiteOpenHelper.class);
            return null;
        }
    }
}
