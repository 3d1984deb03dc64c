package nz.co.meldavia.android.database;

import nz.co.meldavia.android.util.JSAArrayUtil;

    /**
     * Maps every input string to "?"; the input itself is never read.
     */
    class JSADbBase$4
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }
