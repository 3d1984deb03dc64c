package nz.co.meldavia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nz.co.meldavia.android.tuple.JSATuple;

/**
 * Generically useful methods.
 *
 */
public final class JSADeviceUtil
{
    // -----------------------------------------------------------------------------------------------------------------
	// ANDROID SPECIFIC METHODS:
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * get uniqie device id
     * @param context context
     * @return id
     */
    public static String getDeviceId(Context context)
    {
        // The telephony id is only requested when READ_PHONE_STATE is granted; "_uniqueDeviceId"
        // is the fallback preference key.
        return getUniqueDeviceId(context, true, true, context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED, "_uniqueDeviceId");
    }


    /**
     * get a unique device identifier. if there are not enough principle identifiers
     * @param context   context
     * @param getAndroidId  return the android id
     * @param getSerialNumber   return the serial number (not available on all devices)
     * @param getDeviceId   return the device id
     * @param sharedPreferenceName shared preference key to access the device id should any arguemnts fail
     * @return      device identifier
     */
    @SuppressWarnings("all")
    public static String getUniqueDeviceId(Context context, boolean getAndroidId, boolean getSerialNumber, boolean getDeviceId, String sharedPreferenceName)
    {
        if (context == null)
            throw new IllegalArgumentException();
        // At least one source or a preference key must be given, otherwise no id could ever
        // result.
        if (!getAndroidId && !getSerialNumber && !getDeviceId && sharedPreferenceName == null)
            throw new IllegalArgumentException();

        // get the ID to return
        UUID uuid;

        // try get the android id
        String androidId = getAndroidId ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;

        // get the serial number
        String serialNumber = getSerialNumber ? getSerial() : null;

        // get the device id (IMEI for GSM and MEID or ESN for CDMA phones.)
        String deviceId = getDeviceId ? getTelephonyId(context) : null;

        // Any single non-null identifier is enough; missing ones contribute 0.
        if (androidId != null || serialNumber != null || deviceId != null)
        {
            // The android id's hash fills the high 64 bits of the UUID (sign-extended from int).
            long identifier1 = (androidId != null) ? androidId.hashCode() : 0;
            // The serial's hash occupies the upper 32 bits of the low half and the telephony hash
            // the lower 32, so they do not overlap.
            long identifier2 = (serialNumber != null) ? ((long) serialNumber.hashCode() << 32) : 0;
            // Being an int, a negative hash sign-extends when OR'd into the long, overwriting the
            // serial bits with ones.
            int identifier3 = (deviceId != null) ? deviceId.hashCode() : 0;
            // The result depends only on String.hashCode values, so the same inputs always give
            // the same UUID.
            uuid = new UUID(identifier1, identifier2 | identifier3);
            return uuid.toString();
        }

        // if there was no result, use the shared preferences mechanism as a failover
        if (sharedPreferenceName == null)
            throw new IllegalStateException("null ids with no shared preference key: " + getAndroidId + " " + getSerialNumber + " " + getDeviceId);

        // get the default shared preferences,
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // attempt to get the id
        String id = preferences.getString(sharedPreferenceName, null);

        // if the id is non null, return it
        if (id != null)
            return id;

        // make it and save it
        SharedPreferences.Editor editor = preferences.edit();
        // Fallback: a random id is generated once, then reused from preferences on later calls.
        uuid = UUID.randomUUID(); // creates a random uuid
        id = uuid.toString();
        editor.putString(sharedPreferenceName, id);
        // commit writes synchronously, so the id is stored before it is returned.
        editor.commit();
        return id;
    }



    /**
     * Builds a text report of the build properties and the device id.
     *
     * @param context context
     * @return report text
     */
    public static String getDeviceInfo(Context context)
    {
        if (context == null)
            throw new IllegalArgumentException();
        List<JSATuple<String, Object>> list = new ArrayList<JSATuple<String, Object>>();

        list.add(new JSATuple("Build.VERSION.RELEASE", Build.VERSION.RELEASE));
        list.add(new JSATuple("Build.VERSION.CODENAME", Build.VERSION.CODENAME));
        list.add(new JSATuple("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT));
        // Null entries act as blank-line separators in the report.
        list.add(null);
        list.add(new JSATuple("Build.DEVICE", Build.DEVICE));
        list.add(new JSATuple("Build.MODEL", Build.MODEL));
        list.add(new JSATuple("Build.PRODUCT", Build.PRODUCT));
        list.add(new JSATuple("Build.BRAND", Build.BRAND));
        list.add(new JSATuple("Build.DISPLAY", Build.DISPLAY));
        list.add(new JSATuple("Build.CPU_ABI", Build.CPU_ABI));
        list.add(new JSATuple("Build.CPU_ABI2", Build.CPU_ABI2));
        list.add(new JSATuple("Build.HARDWARE", Build.HARDWARE));
        list.add(new JSATuple("Build.ID", Build.ID));
        list.add(new JSATuple("Build.MANUFACTURER", Build.MANUFACTURER));
        list.add(new JSATuple("Build.SERIAL", Build.SERIAL));
        list.add(new JSATuple("Build.USER", Build.USER));
        list.add(new JSATuple("Build.HOST", Build.HOST));
        list.add(null);
        list.add(new JSATuple("deviceId", getDeviceId(context)));
        list.add(null);

        StringBuilder builder = new StringBuilder();
        for(JSATuple<String, Object> tuple : list)
        {
            if (tuple == null)
            {
                builder.append("\n");
                continue;
            }
            String value = tuple.getB() != null ? tuple.getB().toString() : "null";
            // Keys are right-aligned in a 20-character column.
            builder.append(String.format("%20s: %s", tuple.getA(), value) + "\n");
        }
        return builder.toString();
    }



    /**
     *
     * @return serial
     */
    @SuppressWarnings("all")
    private static String getSerial()
    {
        try
        {
            // Read reflectively so failure to find or read the field gives null instead of an
            // exception.
            Field serialField = (Build.class).getField("SERIAL");
            return (String) serialField.get(null);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     *
     * @param context   context
     * @return  telephony device id
     */
    private static String getTelephonyId(Context context)
    {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Requires READ_PHONE_STATE; callers check this before asking for it.
        return manager.getDeviceId();
    }


    /**
     * Check if a device is a tablet.
     *
     * @param context context
     * @return true if the screen size is large or bigger
     */
    public static boolean isTablet(Context context)
    {
        // Large and extra-large layouts both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Returns whether the device is supported; always true.
     *
     * @return true
     */
    public static boolean isSupported()
    {
        return true;
    }

    public static void saveDeviceInfo(Context context, File file) throws FileNotFoundException {
        JSAFileUtil.writeText(file, getDeviceInfo(context));
    }

}
