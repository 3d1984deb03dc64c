package nz.co.meldavia.android.util;

import android.content.Context;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

/**
 * Action bar helpers shared by the meldavia activities.
 */
public final class JSAActionBarUtil {

    private JSAActionBarUtil() {
    }

    /**
     * Makes the action bar show its overflow menu button on every device: devices with a
     * hardware menu key would otherwise hide the overflow items behind that key. The platform
     * keeps the answer in ViewConfiguration's static sHasPermanentMenuKey flag, which is cleared
     * here. Where the flag cannot be reached the device keeps its own behaviour.
     */
    public static void init(Context context) {
        // A null context fails here, before ViewConfiguration.get is reached.
        if (context == null) {
            throw new IllegalArgumentException();
        }

        try {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            // The field is private, so access has to be opened before it can be set.
            menuKeyField.setAccessible(true);
            // The field is static, so the instance argument is ignored and the change applies to
            // the whole process.
            menuKeyField.setBoolean(configuration, false);
        } catch (Exception e) {
            JSALogUtil.logWarningFor("could not force the action bar overflow menu: " + e, JSAActionBarUtil.class);
        }
    }
}
