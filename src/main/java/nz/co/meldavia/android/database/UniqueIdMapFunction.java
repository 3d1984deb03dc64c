/*
 * Maps a row given as a column-to-value map to its "id" entry, or to null when that entry is
 * absent.
 */
package nz.co.meldavia.android.database;

import java.util.Map;

import nz.co.meldavia.android.util.JSAArrayUtil;

class UniqueIdMapFunction implements JSAArrayUtil.MapFunction<Map<String, String>,String> {
    @Override
    public String apply(Map<String, String> map) {
        return map.get("id");
    }
}
