/*
 * Mutable holder for reader display preferences, with a getter and a setter per field. The setters
 * store values as given, without range or value checks. A new instance has false flags, zero
 * numbers and null strings, except scrollDirection, which starts as horizontal.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu;

public class DisplaySettings {
    private boolean autoPlay;
    private boolean nightMode;
    private int contrast;
    private String theme;
    private String fontType;
    private int fontSize;
    private float lineSpacing;
    private int letterSpacing;
    private int wordSpacing;
    private String alignment;
    private String columns;
    /**
     * This is the only field with a non-default starting value, so leaving it unset keeps
     * isVerticalScrollDirection false.
     */
    private String scrollDirection = "horizontal";

    public DisplaySettings() {
    }

    /**
     * The match is case-sensitive. After setScrollDirection("vertical") this returns true, and a
     * null direction also returns true. The default horizontal, Vertical with a capital letter, or
     * an empty string all return false.
     */
    public boolean isVerticalScrollDirection() {
        return scrollDirection == null || scrollDirection.equals("vertical");
    }

    public String getAlignment() {
        return alignment;
    }

    public String getColumns() {
        return columns;
    }

    public int getContrast() {
        return contrast;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontType() {
        return fontType;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public String getScrollDirection() {
        return scrollDirection;
    }

    public String getTheme() {
        return theme;
    }

    public int getWordSpacing() {
        return wordSpacing;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Passing null here makes isVerticalScrollDirection report true, while getScrollDirection
     * returns null.
     */
    public void setScrollDirection(String scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setWordSpacing(int wordSpacing) {
        this.wordSpacing = wordSpacing;
    }
}
