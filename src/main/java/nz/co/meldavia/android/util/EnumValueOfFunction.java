/*
 * Turns a name into the matching constant of enum class type; unknown or null names throw.
 */
package nz.co.meldavia.android.util;

final class EnumValueOfFunction implements JSAArrayUtil.MapFunction<String,Enum<?>> {
    Class type;
    @Override
    public Enum<?> apply(String x) {
        return (Enum<?>) JSAStringUtil.enumValueOf(x, type);
    }
}
