package nz.co.meldavia.android.database;

import nz.co.meldavia.android.util.JSAArrayUtil;

    /**
     * Maps every input string to the placeholder "?", ignoring its value.
     */
    class JSADbBase$2
            implements JSAArrayUtil.MapFunction<String, String>
    {
        @Override
        public String apply(String input)
        {
            return "?";
        }
    }
