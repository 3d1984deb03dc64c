/*
 * Builds the fixed palette offered to the reader as theme colors. Each entry pairs a name with a
 * #rrggbb string and a dark flag. The flag is what decides which tick image ThemeColorAdapter
 * draws on that swatch; nothing here computes it from the color. The list order is the order in
 * which the swatches appear once the list is passed to the adapter.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.brightness.themecolor;

import java.util.Arrays;
import java.util.List;

public class ThemeColorUtil {

    public static List<ThemeColor> createThemeColors() {

        ThemeColor themeColor1 = new ThemeColor("nero", "#232323", true);
        ThemeColor themeColor2 = new ThemeColor("craterbrown", "#4d3b3b", true);
        ThemeColor themeColor3 = new ThemeColor("darksalmon", "#e08e79", true);
        ThemeColor themeColor4 = new ThemeColor("nightrider", "#333333", true);
        ThemeColor themeColor5 = new ThemeColor("grey", "#333333", true);
        ThemeColor themeColor6 = new ThemeColor("silver", "#bbbbbb", true);
        ThemeColor themeColor7 = new ThemeColor("ticklemepink", "#ec75a1", true);
        ThemeColor themeColor8 = new ThemeColor("kobi", "#e090ad", true);
        ThemeColor themeColor9 = new ThemeColor("lavenderblush", "#ffeaf2", false);
        ThemeColor themeColor10 = new ThemeColor("puertorico", "#5db7a7", true);
        ThemeColor themeColor11 = new ThemeColor("skeptic", "#a2b8ad", true);
        ThemeColor themeColor12 = new ThemeColor("lightyellow", "#ffffe3", false);
        ThemeColor themeColor13 = new ThemeColor("sail", "#9cc4e4", false);
        ThemeColor themeColor14 = new ThemeColor("pattensblue", "#bce4ff", false);
        ThemeColor themeColor15 = new ThemeColor("azure", "#eef9fa", false);
        ThemeColor themeColor16 = new ThemeColor("maverick", "#cda5bd", false);
        ThemeColor themeColor17 = new ThemeColor("perfume", "#cdb3e5", false);
        ThemeColor themeColor18 = new ThemeColor("whitelilac", "#e6deed", false);

        // Arrays.asList returns a fixed-size list backed by the array, so callers can change an
        // element's current flag, but add or remove throws UnsupportedOperationException. Each
        // call builds new objects, so current flags set on one call's entries do not carry over to
        // another call's.
        return Arrays.asList(
                themeColor1,
                themeColor2,
                themeColor3,
                themeColor4,
                themeColor5,
                themeColor6,
                themeColor7,
                themeColor8,
                themeColor9,
                themeColor10,
                themeColor11,
                themeColor12,
                themeColor13,
                themeColor14,
                themeColor15,
                themeColor16,
                themeColor17,
                themeColor18);
    }
}
