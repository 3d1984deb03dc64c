package nz.co.meldavia.android.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * useful database functions, copying and sharing practices
 */
public class JSADatabaseUtil {


    /**
     * close cursor async.
     * @param cursor cursor
     */
    public static void closeCursorAsync(final Cursor cursor) {

        // Closing runs on a new thread, so the call returns before the cursor is closed; failures
        // are only logged.
        Thread thread = new Thread(new Runnable() {

          @Override
            public void run() {
                try {
                    cursor.close();
                } catch (Exception e) {
                    JSALogUtil.logErrorWithThrowableFor("error closing cursor", e, JSADatabaseUtil.class);
                }
            }
        });
        thread.start();
    }




    /**
     * Copy all databases
     *
     * @param context
     * @param destinationFolder
     * @return mapped list of files
     * @throws IOException
     */
    public static List copyDatabases(Context context, File destinationFolder)
            throws IOException {
        ArrayList list = new ArrayList();
        // Every database name the context lists is copied, keeping its file name in the
        // destination folder.
        String[] databases = context.databaseList();
        for (String name : databases) {
            File dbFile = context.getDatabasePath(name);
            File destFile = new File(JSAFileUtil.joinPath(destinationFolder.getAbsolutePath(), dbFile.getName()));

            // Copy failures propagate as IOException and stop the loop, leaving earlier copies in
            // place.
            JSAFileUtil.copyFile(dbFile, destFile);
            list.add(destFile);
        }
        return list;
    }

    /**
     * Copy all current databases to temp and share.
     *
     * @param context      context
     * @return if successful
     */
    public static boolean emailTempDatabases(Context context) {
        // Passes a null address, so no recipient is prefilled.
        return emailDatabases(context, JSAFileUtil.getOrCreateDir(Environment.getExternalStorageDirectory().getAbsolutePath(), "temp"), null);
    }


    /**
     * Copy all current databases to provided destination folder and share.
     *
     * @param context      context
     * @param folder       destination
     * @param emailAddress mail address to share databases to
     * @return true if successful
     */
    public static boolean emailDatabases(Context context, File folder, String emailAddress) {

        try {
            List files = copyDatabases(context, folder);


            // Converts each copied file into a file Uri for the multiple-attachment stream extra.
            ArrayList<Uri> uris = (ArrayList<Uri>) JSAArrayUtil.map(files, new JSAArrayUtil.MapFunction<File, Uri>() {
                @Override
                public Uri apply(File s) {
                    return Uri.fromFile(s);
                }
            });
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.setType("*/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName() + " database files");
            if (emailAddress != null)
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // The flag is needed because the context may not be an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent target = Intent.createChooser(sendIntent, "send email");
            // The chooser intent needs the flag too, since that is what is started.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(target);
            return true;
        } catch (Exception e) {
            // Any failure, including from copying, is logged and reported as false.
            JSALogUtil.logErrorWithThrowableFor("error emailing databases", e, JSADatabaseUtil.class);
            return false;
        }
    }

}
