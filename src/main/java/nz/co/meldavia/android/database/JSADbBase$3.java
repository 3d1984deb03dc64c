package nz.co.meldavia.android.database;

import nz.co.meldavia.android.util.JSAArrayUtil;

    /**
     * Maps any input to "?", so each value gets one placeholder.
     */
    class JSADbBase$3
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }
