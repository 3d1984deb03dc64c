package nz.co.meldavia.android.util;

/**
 * Holds no members; the listeners below are its anonymous classes.
 */
public class JSAAnimationUtil {
}
