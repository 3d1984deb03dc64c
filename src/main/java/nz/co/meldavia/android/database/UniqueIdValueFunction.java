/*
 * Maps an item to its encoded unique id through owner, which must be set before apply is called.
 */
package nz.co.meldavia.android.database;

import nz.co.meldavia.android.util.JSAArrayUtil;

class UniqueIdValueFunction implements JSAArrayUtil.MapFunction<Object, String> {

    JSATypedDbBase owner;

    @Override
    public String apply(Object object) {
        return owner.getUniqueIdValue(object);
    }
}
