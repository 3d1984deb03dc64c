package nz.co.meldavia.android.util;

/**
 * Calendar utilities.
 */
public class JSACalendarUtil {
}
