package nz.co.meldavia.android.database;

import java.util.Map;

import nz.co.meldavia.android.util.JSAArrayUtil;

    /**
     * Maps a map entry to its key, cast to String.
     */
    class JSADbBase$6
            implements JSAArrayUtil.MapFunction<Map.Entry<String, Object>, String>
    {
        @Override
        public String apply(Map.Entry row)
        {
            return (String)row.getKey();
        }
    }
