package nz.co.meldavia.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Utilities for interacting with Preferences (SharedPreferences).
 * <p/>
 * <p/>
 * Contents:
 * <ul>
 * <li><b>SharedPreference writers</b> - Threads and runnables that write or remove a preference.
 * <li><b>SharedPreference emailer</b> - Email Preferences.
 * </ul>
 * 
 * <b>SharedPreference emailer</b>
 * <p/>
 * Emails written Preferences to wherever the user chooses to send them.
 * 
 */
public class JSAPreferenceUtil {
    /* *********************************************************************
     * SharedPreference writers.
     * *********************************************************************
     */

    public static class WriteSharedPreferenceThread extends Thread {
        private WriteSharedPreferenceRunable runnable;

        public WriteSharedPreferenceThread(WriteSharedPreferenceRunable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }

    /**
     * Holds one value for one key; run() writes the first non-null of boolean, float, int, long,
     * then string, in that order.
     */
    public static class WriteSharedPreferenceRunable implements Runnable {
        private final SharedPreferences preferences;
        private final String key;
        private Boolean booleanValue;
        private Float floatValue;
        private Integer intValue;
        private Long longValue;
        private String stringValue;

        /**
         * Only this constructor exists, so intValue is set and run() always writes an int; a null
         * preferences or key is rejected at once.
         */
        public WriteSharedPreferenceRunable(SharedPreferences preferences, String key, int value) {
            if (preferences == null || key == null)
                throw new IllegalArgumentException();
            this.preferences = preferences;
            this.key = key;
            intValue = value;
        }

        @Override
        public void run() {
            SharedPreferences.Editor editor = preferences.edit();
            // The order of these checks decides which type wins when more than one field is set.
            if (booleanValue != null)
                editor.putBoolean(key, booleanValue);
            else if (floatValue != null)
                editor.putFloat(key, floatValue);
            else if (intValue != null)
                editor.putInt(key, intValue);
            else if (longValue != null)
                editor.putLong(key, longValue);
            else
                editor.putString(key, stringValue);
            // commit() writes synchronously and blocks the calling thread until the write
            // finishes.
            editor.commit();
        }
    }

    /**
     * Remove a SharedPreference.
     * 
     */
    public static class RemoveSharedPreferenceThread extends Thread {
        private RemoveSharedPreferenceRunnable runnable;

        public RemoveSharedPreferenceThread(RemoveSharedPreferenceRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }

    public static class RemoveSharedPreferenceRunnable implements Runnable {
        private SharedPreferences preferences;
        private String key;

        public RemoveSharedPreferenceRunnable(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        @Override
        public void run() {
            // Removing a key that is not present leaves the file unchanged.
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /* **************************************************************************
     * SharedPreference emailer.
     * Email the whole SharedPreferences file as sorted "key [type] : value" lines.
     * **************************************************************************
     */

    private static String buildPreferencesText(SharedPreferences prefs) {
        if (prefs == null)
            throw new IllegalArgumentException();
        Map<String,?> allPrefs = prefs.getAll();
        List<String> keys = new ArrayList<String>(allPrefs.keySet());
        Object value;
        List<String> lineElements;
        StringBuilder sb = new StringBuilder();
        // getAll() has no defined order, so sorting keeps the output stable between runs.
        Collections.sort(keys);
        for (String key : keys) {
            value = allPrefs.get(key);
            lineElements = new ArrayList<String>();
            lineElements.add(key);
            // A null value drops both the type tag and the value, giving "key :".
            if (value != null)
                lineElements.add("[" + value.getClass().getSimpleName() + "]");
            lineElements.add(":");
            if (value != null)
                lineElements.add(value.toString());
            // For example, key "volume" holding Integer 5 gives "volume [Integer] : 5".
            sb.append(JSAArrayUtil.join(lineElements, " ") + "\n");
        }
        return sb.toString();
    }

    /**
     * Email the default preferences file with no particular destination.
     * 
     * @param context
     *            Needed to get package details, start activity.
     * @return true if success, false if problem.
     */
    public static boolean emailPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return emailPreferences(context, prefs, null);
    }

    /**
     * Email a preferences file.
     * 
     * @param context
     *            Needed to get package details, start activity.
     * @param prefs
     *            SharedPreferences file you want to email.
     * @param destinationAddress
     *            User email address. If not given, the Intent will offer to send anywhere.
     * @return true if success, false if problem.
     */
    public static boolean emailPreferences(Context context, SharedPreferences prefs, String destinationAddress) {
        // Any failure, including a null prefs, is logged and reported as false rather than thrown.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName() + " preferences");
            if (destinationAddress != null)
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { destinationAddress });
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildPreferencesText(prefs));
            // NEW_TASK lets you start Intent from a non-Activity context.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(sendIntent, "send email");
            // The chooser is a separate Intent, so it also needs NEW_TASK when context is not an
            // Activity.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
            return true;
        } catch (Exception e) {
            JSALogUtil.logErrorWithThrowableFor("error emailing databases", e, JSAPreferenceUtil.class);
            return false;
        }
    }

    /**
     * Write Preferences to a file.
     * 
     * @throws FileNotFoundException
     */
    public static void writePreferencesToFile(SharedPreferences prefs, File file) throws FileNotFoundException {
        if ((prefs == null) || (file == null))
            throw new IllegalArgumentException();
        // Overwriting or appending depends on JSAFileUtil.writeText.
        JSAFileUtil.writeText(file, buildPreferencesText(prefs));
    }


}
