package nz.co.meldavia.android.database;

import nz.co.meldavia.android.util.JSAArrayUtil;

    /**
     * Maps any input to "?", so three names give "?", "?", "?".
     */
    class JSADbBase$1
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }
