package nz.co.meldavia.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and proxy helpers. The proxy settings are the JVM-wide system properties
 * proxySet, proxyHost and proxyPort that JSAApplication and JSAConfigureProxyDialog write.
 */
public final class JSANetworkUtil {

    private JSANetworkUtil() {
    }

    /**
     * Throws for a null context. Returns null when there is no connectivity service or no active
     * network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    /**
     * True when there is an active network that is available, even if it is still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // A network can be available without being connected. Use isNetworkConnected before
        // sending data.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * True when the active network is connected and can pass data.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isProxyEnabled() {
        // Only the exact lower-case text "true" counts. "TRUE", any other value, or no value gives
        // false.
        return "true".equals(System.getProperty("proxySet"));
    }

    /**
     * The configured proxy host, or the given default when none is set.
     */
    public static String getProxyHost(String defaultHost) {
        // A property that is set is returned as it stands, whatever its text.
        return System.getProperty("proxyHost", defaultHost);
    }

    /**
     * The configured proxy port, or the given default when none is set or it is not a number.
     */
    public static int getProxyPort(int defaultPort) {
        String port = System.getProperty("proxyPort");
        if (port == null) {
            return defaultPort;
        }

        try {
            // Spaces around the number are allowed, so " 8080 " gives 8080. A value beyond the int
            // range also falls back to the default.
            return Integer.parseInt(port.trim());
        } catch (NumberFormatException e) {
            return defaultPort;
        }
    }
}
