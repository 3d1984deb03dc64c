/*
 * Turns a name into the matching constant of enum class type, returning defaultValue for null or
 * unknown names.
 */
package nz.co.meldavia.android.util;

final class EnumValueOrDefaultFunction implements JSAArrayUtil.MapFunction<String,Enum<?>> {
    Class type;
    Enum defaultValue;
    @Override
    public Enum<?> apply(String x) {
        return (Enum<?>) JSAStringUtil.enumValueOrDefault(x, defaultValue, type);
    }
}
