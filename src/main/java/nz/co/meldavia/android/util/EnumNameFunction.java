/*
 * Maps an enum constant to its name through JSAStringUtil.nameOf, which rejects null.
 */
package nz.co.meldavia.android.util;

final class EnumNameFunction implements JSAArrayUtil.MapFunction<Enum<?>,String> {
    @Override
    public String apply(Enum<?> x) { return JSAStringUtil.nameOf(x); }
}
