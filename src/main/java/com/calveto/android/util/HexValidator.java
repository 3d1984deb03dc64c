package com.calveto.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks whether a string is a "#" followed by exactly six hex digits.
 */
public class HexValidator {
    private Pattern pattern;
    private Matcher matcher;

    /**
     * "#007db1" and "#ABCDEF" match, while "007db1" and "#fff" do not.
     */
    private static final String HEX_PATTERN = "^#([A-Fa-f0-9]{6})$";

    public HexValidator(){
        pattern = Pattern.compile(HEX_PATTERN);
    }

    public boolean validate(final String hex){
        matcher = pattern.matcher(hex);
        return matcher.matches();
    }
}
