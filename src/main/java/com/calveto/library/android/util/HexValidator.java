package com.calveto.library.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HexValidator {

    private Pattern pattern;
    private Matcher matcher;
    /**
     * Exactly six hex digits after a leading '#'; three-digit and alpha forms are rejected.
     */
    private static final String HEX_PATTERN = "^#([A-Fa-f0-9]{6})$";

    public HexValidator() {
        pattern = Pattern.compile(HEX_PATTERN);
    }

    /**
     * Validate hex with regular expression
     *
     * @param hex hex for validation
     * @return true valid hex, false invalid hex
     */
    public boolean isValidHex(final String hex) {
        // A null hex throws instead of returning false.
        matcher = pattern.matcher(hex);
        return matcher.matches();

    }
}
