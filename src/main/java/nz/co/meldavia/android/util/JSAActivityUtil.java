/*
 * Adds debug entries to an options menu and runs the action for whichever one is selected. Entries
 * are plain titles prefixed with "[DEBUG] ", so selection is recognised by comparing the item's
 * title with the same prefixed string resource. addDebugMenu and onDebugMenuItemSelected must use
 * the same resource ids for items to match.
 */
package nz.co.meldavia.android.util;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.widget.dialog.JSAConfigureProxyDialog;

public class JSAActivityUtil {
    /**
     * Throws IllegalArgumentException for a null context or menu before resolving the resource.
     */
    public static void addDebugMenuItem(Context context, Menu menu, int stringResourceId) {
        if ((context == null) || (menu == null)) {
            throw new IllegalArgumentException();
        }

        String title = context.getString(stringResourceId);
        addDebugMenuText(context, menu, title);
    }

    public static void addDebugMenuText(Context context, Menu menu, String title) {
        if ((context == null) || (menu == null) || (title == null)) {
            throw new IllegalArgumentException();
        }

        // The prefix must match the one used in isDebugItemTitle, or added items will never be
        // recognised.
        title = "[DEBUG] " + title;
        menu.add(title);
    }

    public static boolean isDebugItem(Context context, MenuItem item, int stringResourceId) {
        if ((context == null) || (item == null)) {
            throw new IllegalArgumentException();
        }

        String title = context.getString(stringResourceId);
        return isDebugItemTitle(context, item, title);
    }

    public static boolean isDebugItemTitle(Context context, MenuItem item, String title) {
        if ((context == null) || (item == null) || (title == null)) {
            throw new IllegalArgumentException();
        }

        // A menu item without a title is never a debug item.
        if (item.getTitle() == null) {
            return false;
        }

        title = "[DEBUG] " + title;
        // Any item whose title equals the prefixed text matches, including one not added through
        // these helpers.
        return item.getTitle().equals(title);
    }

    /**
     * Adds five entries in the order shown; each one needs a matching branch in
     * onDebugMenuItemSelected.
     */
    public static void addDebugMenu(Context context, Menu menu) {
        addDebugMenuItem(context, menu, R.string.debug_email_app_info);
        addDebugMenuItem(context, menu, R.string.debug_email_databases);
        addDebugMenuItem(context, menu, R.string.debug_email_preferences);
        addDebugMenuItem(context, menu, R.string.a);
        addDebugMenuItem(context, menu, R.string.debug_show_database_tables);
    }

    /**
     * Checks titles in turn and runs only the first match. Returns true when the item was handled,
     * and false so the caller can keep processing.
     */
    public static boolean onDebugMenuItemSelected(final Activity activity, MenuItem item) {
        boolean isDebugItem = JSAActivityUtil.isDebugItem(activity, item, R.string.debug_email_app_info);
        if (isDebugItem) {
            JSAApplicationUtil.emailAppInfoBundle(activity);
            return true;
        }

        isDebugItem = JSAActivityUtil.isDebugItem(activity, item, R.string.debug_email_databases);
        if (isDebugItem) {
            JSADatabaseUtil.emailTempDatabases(activity);
            return true;
        }

        isDebugItem = JSAActivityUtil.isDebugItem(activity, item, R.string.debug_email_preferences);
        if (isDebugItem) {
            JSAPreferenceUtil.emailPreferences(activity);
            return true;
        }

        isDebugItem = isDebugItem(activity, item, R.string.a);
        if (isDebugItem) {
            // A FragmentActivity shows the dialog as a fragment; any other Activity gets a plain
            // dialog.
            FragmentActivity fm = null;
            if (activity instanceof FragmentActivity) {
                fm = (FragmentActivity)activity;
            }

            if (fm != null) {
                JSAConfigureProxyDialog.DialogFragment.createDefault(activity).showDefault(fm);
            }
            else {
                JSAConfigureProxyDialog.createDefault(activity).show();
            }

            return true;
        }

        isDebugItem = isDebugItem(activity, item, R.string.debug_show_database_tables);
        if (isDebugItem) {
            SQLiteDatabase db = null;
            List<SQLiteOpenHelper> helpers = JSAApplicationUtil.getSQLiteOpenHelpers(activity.getApplication());
            // Uses the first helper found on the Application's declared fields. An empty list
            // leaves db null, which shows the toast instead.
            if (helpers.size() != 0) {
                db = helpers.get(0).getReadableDatabase();
            }

            if (db != null) {
                // only the first database is shown.
                JSAPrintDatabaseTableUtil.createTableChooserDialog(activity, db).show();
            }
            else {
                Toast.makeText(activity, R.string.no_database_to_show, Toast.LENGTH_LONG).show();
            }

            return true;
        }

        // The item is not one of the debug entries.
        return false;
    }
}
