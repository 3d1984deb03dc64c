/*
 * Builds one spreadsheet-style row and hands it to the parent form-submission job. The row is the
 * app's package name, its version name, a device description, a device id and then the caller's
 * "form_values" array. The combined row is stored in the same bundle under "row_values" before
 * super.execute runs, so the parent job reads the row from the bundle it receives.
 */
package nz.co.meldavia.android.deprecated;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.job.JSASubmitGoogleFormJob;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSADeviceUtil;

public abstract class JSACustomSubmitGoogleFormJob extends JSASubmitGoogleFormJob
{
    /**
     * Builds a pipe-separated description of the device: manufacturer, brand, model, product and sdk level.
     */
    private static String getDeviceInfo()
    {
        return Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.PRODUCT + "|" + Build.VERSION.SDK_INT;
    }

    @Override
    public Result execute(Context context, Bundle arg, Handler uiHandler) throws IOException
    {
        String[] values = (String[])arg.getSerializable("form_values");
        // A bundle with no "form_values" array fails here, before any row is built.
        if(values == null) throw new IllegalArgumentException();


        List<String> rowValues = new ArrayList<String>();
        rowValues.add(context.getPackageName());

        String version = "unknown";
        // If the package lookup fails, the version column stays "unknown" so the column count does
        // not change.
        try { version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName; } catch (PackageManager.NameNotFoundException e) {}
        rowValues.add(version);

        rowValues.add(getDeviceInfo());

        boolean canReadDeviceId = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // The device id is read only when READ_PHONE_STATE is granted; otherwise "unknown"
        // keeps the column so later values stay in place.
        rowValues.add(canReadDeviceId ? JSADeviceUtil.getDeviceId(context) : "unknown");

        // The caller's values always follow the four fixed columns. For example, values {"a","b"}
        // give the row [package, version, device info, id or "unknown", "a", "b"].
        rowValues.addAll(JSAArrayUtil.toList(values));
        arg.putSerializable("row_values", JSAArrayUtil.toTypedArray(rowValues, String.class));

        // The parent job gets the same bundle, now holding "row_values".
        return super.execute(context, arg, uiHandler);
    }
}
