package nz.co.meldavia.android.util;

/**
 * Unwraps each proxy item back to its raw key.
 */
class JSAMapUtil$ProxyHashMap$1 implements JSAArrayUtil.MapFunction<JSAMapUtil.ProxyHashItem<Object>, Object>
{
    @Override
    public Object apply(JSAMapUtil.ProxyHashItem<Object> item)
    {
        return item.key;
    }

}
