package nz.co.meldavia.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.List;

import nz.co.meldavia.android.database.JSADbBase;

/**
 * Utilities for printing SQLiteDatabase tables.
 * <p/>
 * <p/>
 * <p>
 * Typically you can do:
 * 
 * <pre>
 * ...
 * import nz.co.meldavia.android.util.JSAPrintDatabaseTableUtil
 * ...
 * &#064;Override
 * public void onCreate(SQLiteDatabase db) {
 *     ...
 *     if (checkDb)
 *         JSAPrintDatabaseTableUtil.createTableChooserDialog(context, db).show();
 *     ...
 * }
 * </pre>
 * 
 * and similarly for <code>onUpgrade</code>.
 *
 */
public class JSAPrintDatabaseTableUtil {
    /**
     * Create a Dialog which allows the user to choose a database table. If a table is chosen, it is printed.
     * The Dialog itself does not need to be retained.
     * 
     * @param context
     *            Needed to create the Dialog.
     * @param database
     *            Needed to get the table names and data.
     * @return The Dialog to await the user choice.
     */
    public static AlertDialog createTableChooserDialog(final Context context, final SQLiteDatabase database) {
        // Both arguments are needed later by the click listener and the worker thread.
        if ((context == null) || (database == null))
            throw new IllegalArgumentException();
        final List<String> tableNames = JSADbBase.getTableNames(database);
        // Display would otherwise be in undefined order!
        Collections.sort(tableNames);
        // The dialog API takes a CharSequence array, so the sorted names are copied in the same
        // order; which then indexes tableNames directly.
        final CharSequence[] tables = new CharSequence[tableNames.size()];
        for (int k = 0; k < tableNames.size(); k++)
            tables[k] = tableNames.get(k);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // No single item should be selected by default.
        builder.setSingleChoiceItems(tables, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first keeps the dialog from staying up while the query runs.
                dialog.dismiss();
                // Print the chosen table on a background Thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The table name is concatenated straight into the SQL, so it must be one
                        // of the names read from the database.
                        Cursor cursor = database.rawQuery("SELECT * FROM " + tableNames.get(which), new String[0]);
                        try {
                            JSADbBase.printCursor(tableNames.get(which), cursor);
                        } finally {
                            // Closing in finally releases the cursor even if printing throws.
                            cursor.close();
                        }
                    }
                }).start();
            }
        });
        return builder.create();
    }


}
