/*
 * Wraps a string in parentheses, so "a" becomes "(a)" and null becomes "(null)".
 */
package nz.co.meldavia.android.util;

final class ParenthesizingFunction implements JSAArrayUtil.MapFunction<String,String> {
    @Override
    public String apply(String x) { return "(" + x + ")"; }
}
