package nz.co.meldavia.android.util;

/**
 * Time helpers.
 */
public final class JSATimeUtil {

    private static final String[] DURATION_UNITS = {"h", "m", "s", "ms"};

    private JSATimeUtil() {
    }

    /**
     * Formats a duration in milliseconds for log lines, largest unit first and leaving out units
     * that are zero: 3723004 gives "1h 2m 3s 4ms", 60000 gives "1m", 0 gives "0ms". A negative
     * duration gets a leading minus sign.
     */
    public static String formatDuration(long millis) {
        if (millis < 0) {
            return "-" + formatDuration(-millis);
        }

        // Hours are not folded into days, so 90000000 gives "25h".
        long[] values = {millis / 3600000L, (millis / 60000L) % 60, (millis / 1000L) % 60, millis % 1000};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // A zero unit is skipped even between non-zero ones, so 3600004 gives "1h 4ms".
            if (values[i] == 0) {
                continue;
            }
            if (builder.length() != 0) {
                builder.append(' ');
            }
            builder.append(values[i]).append(DURATION_UNITS[i]);
        }
        // Only a duration of 0 leaves the builder empty.
        return builder.length() == 0 ? "0ms" : builder.toString();
    }
}
