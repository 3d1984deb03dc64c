package nz.co.meldavia.android.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JSAApplicationUtil {
    /**
     * Creates a zipped directory of associated application information.
     * @param context the {@link android.content.Context}
     * @return the zip file
     * @see #zipAppInfoBundle(android.content.Context, java.io.File, java.io.File)
     */
    public static File createAppInfoBundle(Context context) {
        // The bundle is written to a ".temp" directory on external storage, so storage must be
        // mounted and writable.
        File externalStorage = Environment.getExternalStorageDirectory();
        File tempDir = JSAFileUtil.getOrCreateDir(externalStorage.getAbsolutePath(), ".temp");
        File zipFile = JSAFileUtil.nextAvailableFile(tempDir, "appbundle", 3, "zip", 1);
        // Collected files go into the same temp directory as the zip.
        return zipAppInfoBundle(context, tempDir, zipFile);
    }

    /**
     * Creates a zip file from the files generated from {@link #collectAppInfoFiles(android.content.Context, java.io.File)}.
     * @param context the {@link android.content.Context}
     * @param dir the directory to store all generated files
     * @param zipFile the zip file that will be written to
     * @return the zip file
     * @see #collectAppInfoFiles(android.content.Context, java.io.File)
     */
    public static File zipAppInfoBundle(Context context, File dir, File zipFile) {
        List<File> appFiles = collectAppInfoFiles(context, dir);
        // Returns null when every collection step failed, so callers must handle a null file.
        if (appFiles.size() == 0) {
            return null;
        }

        try {
            JSAFileUtil.zipFiles(appFiles, zipFile);
        } catch (IOException ex) {
            JSALogUtil.logErrorWithThrowable("error compressing application info bundle", ex);
            // On compression failure the partial zip is left in place, but null is returned.
            return null;
        }
        return zipFile;
    }

    /**
     * @param context the {@link android.content.Context}
     * @param dir the directory to store all generated files
     * @return the generated files: device information, shared preferences, database copies and the logcat log
     * @see JSADeviceUtil#saveDeviceInfo(android.content.Context, java.io.File)
     * @see JSAPreferenceUtil#writePreferencesToFile(android.content.SharedPreferences, java.io.File)
     * @see JSADatabaseUtil#copyDatabases(android.content.Context, java.io.File)
     * @see JSALogUtil#writeLogcat(java.io.File)
     */
    public static List<File> collectAppInfoFiles(Context context, File dir) {
        // Each step below has its own try block, so one failing section does not drop the others;
        // the returned list holds only files that were written.
        List<File> appFiles = new ArrayList<File>();

        try {
            File deviceInfo = new File(dir, "device_info.txt");
            JSADeviceUtil.saveDeviceInfo(context, deviceInfo);
            appFiles.add(deviceInfo);
        } catch (IOException ex) {
            JSALogUtil.logErrorWithThrowable("error writing device info file", ex);
        }

        try {
            File sharedPreferences = new File(dir, "shared_preferences.txt");
            JSAPreferenceUtil.writePreferencesToFile(PreferenceManager.getDefaultSharedPreferences(context), sharedPreferences);
            appFiles.add(sharedPreferences);
        } catch (FileNotFoundException ex) {
            JSALogUtil.logErrorWithThrowable("error writing shared preferences file", ex);
        }

        try {
            // copy SQLite databases to temporary folder.
            List<File> databaseFiles = JSADatabaseUtil.copyDatabases(context, dir);
            appFiles.addAll(databaseFiles);
        } catch (IOException ex) {
            JSALogUtil.logErrorWithThrowable("error copying database files", ex);
        }

        try {
            File logcat = new File(dir, "logcat.txt");
            JSALogUtil.writeLogcat(logcat);
            appFiles.add(logcat);
        } catch (IOException ex) {
            JSALogUtil.logErrorWithThrowable("error writing log files", ex);
        }

        return appFiles;
    }

    /**
     * Opens an email chooser containing the application information bundle.
     * @param context the {@link android.content.Context}
     * @return true if the email chooser intent was sent successfully.
     * Reports {@link java.lang.Exception}s to logcat and returns false upon error.
     * @see #createAppInfoBundle(android.content.Context)
     */
    public static boolean emailAppInfoBundle(Context context) {
        try {
            // A null bundle makes Uri.fromFile throw; the catch below turns that into a false
            // result.
            Uri zipFileUri = Uri.fromFile(createAppInfoBundle(context));

            ArrayList<Uri> uris = JSAArrayUtil.toList(new Uri[]{zipFileUri});

            final Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
            email.setType("*/*");
            email.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName() + " application info bundle");
            email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // NEW_TASK lets this start from a non-Activity context.
            email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent chooserIntent = Intent.createChooser(email, "send email");
            // The chooser is what gets started, so it needs NEW_TASK as well.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(chooserIntent);
            return true;
        } catch (Exception ex) {
            JSALogUtil.logErrorWithThrowableFor("error emailing application info bundle", ex, JSAApplicationUtil.class);
        }
        return false;
    }

    public static PackageInfo getPackageInfo(Context context) {
        // use the application context when available.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        PackageInfo packInfo;
        try {
            // Returns null rather than throwing when the package name is not found.
            packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            packInfo = null;
        }
        return packInfo;
    }

    /**
     * Returns null when package info is unavailable, so the Integer must not be unboxed without a
     * check.
     */
    public static Integer getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return null;
    }

    /**
     * This method makes several assumptions:
     * <ul>
     * <li>All {@link android.database.sqlite.SQLiteOpenHelper}s are located in an {@link android.app.Application}</li>
     * <li>All {@link android.database.sqlite.SQLiteOpenHelper}s are fields of the application</li>
     * </ul>
     *
     * @param application the {@link android.app.Application} that contains dependencies
     * @return the {@link android.database.sqlite.SQLiteOpenHelper} instances
     */
    public static List<SQLiteOpenHelper> getSQLiteOpenHelpers(Application application) {
        if (application == null) {
            throw new IllegalArgumentException();
        }

        List<SQLiteOpenHelper> helpers = new ArrayList<SQLiteOpenHelper>();
        // Only fields declared on the concrete application class are scanned; inherited fields and
        // helpers held elsewhere are not found.
        for (Field field : application.getClass().getDeclaredFields()) {
            // Made accessible so private helper fields can be read.
            field.setAccessible(true);

            // Matches on the declared field type, so a helper stored in an Object-typed field is
            // missed.
            if (SQLiteOpenHelper.class.isAssignableFrom(field.getType())) {
                try {
                    SQLiteOpenHelper helper = (SQLiteOpenHelper) field.get(application);
                    // Null fields are skipped, so the list only holds live helpers in declaration
                    // order, which the platform does not guarantee.
                    if (helper != null) {
                        helpers.add(helper);
                    }
                } catch (IllegalAccessException ex) {
                    continue;
                }
            }
        }

        return helpers;
    }

    /**
     * Any failure, including a missing package, is reported as not debuggable.
     */
    public static boolean isDebuggableSafely(Context context) {
        try {
            return isDebuggable(context);
        }
        catch (Exception ex) {
            return false;
        }
    }

    public static boolean isDebuggable(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        int flags = packageInfo.applicationInfo.flags;
        return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
