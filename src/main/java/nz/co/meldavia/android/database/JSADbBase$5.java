package nz.co.meldavia.android.database;

import nz.co.meldavia.android.util.JSAArrayUtil;

    /**
     * Maps any input to "?", giving one placeholder per element.
     */
    class JSADbBase$5
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }
