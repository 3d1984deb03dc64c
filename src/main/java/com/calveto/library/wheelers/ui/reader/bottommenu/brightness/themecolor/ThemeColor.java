/*
 * Holds one selectable reader theme color: a display name, a color string and a dark flag fixed at
 * construction, plus a mutable current flag that starts false until setCurrent marks it.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.brightness.themecolor;

public class ThemeColor {

    private final String color;
    private final String name;
    private final boolean isDark;
    private boolean isCurrent;

    public ThemeColor(String name, String color, boolean isDark) {
        this.name = name;
        this.color = color;
        this.isDark = isDark;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isDark() {
        return isDark;
    }
}
