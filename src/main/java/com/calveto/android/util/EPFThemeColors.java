/*
 * Stores the app's theme colour as six hex digits in SharedPreferences and applies the matching
 * "T_" style resource when an instance is created. setNewThemeColor validates a "#rrggbb" value,
 * rounds colours that are not in APP_THEMES, saves the result and recreates the activity so the
 * new theme takes effect. Other reads go through getThemeColor, which falls back to APP_THEMES[0].
 */
package com.calveto.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Arrays;

import timber.log.Timber;

public class EPFThemeColors {

    public static final int THEME_UNCHANGED = 0;
    public static final int THEME_CHANGED = 1;

    /**
     * Colours listed here are saved exactly as given; any other colour is rounded by colorModify
     * first.
     */
    public static final String[] APP_THEMES = {"007db1"};

    private static final String NAME = "ThemeColors";
    private static final String KEY = "color";

    /**
     * Packed ARGB of the stored colour, parsed once in the constructor.
     */
    private int color;
    public EPFThemeColors(final Context appContext){
        String valuePref = getThemeColor(appContext);

        color = Color.parseColor("#" + valuePref);
        Timber.v("-- app theme: %s", valuePref);
        // The style is looked up by name, so a stored value of "007db1" selects the style
        // "T_007db1".
        appContext.setTheme(appContext.getResources().getIdentifier("T_" + valuePref, "style", appContext.getPackageName()));
    }

    /**
     * Returns THEME_UNCHANGED for input the validator rejects or for a colour equal to the stored
     * one. Otherwise it saves the colour, recreates the activity and returns THEME_CHANGED.
     */
    public static int setNewThemeColor(final Activity activityContext, final String hexValue){
        String hexNoHashTag;
        if(new HexValidator().validate(hexValue)){
            if(hexValue.contains("#")){
                hexNoHashTag = hexValue.replace("#", "");
            }else{
                hexNoHashTag = hexValue;
            }
            if(!Arrays.asList(APP_THEMES).contains(hexNoHashTag)){
                // For "#12ab34", the channels 18, 171 and 52 become 15, 165 and 45, which gives
                // "0fa52d".
                hexNoHashTag = colorModify(hexNoHashTag);
            }
            String prevHex = getThemeColor(activityContext);
            if(hexNoHashTag.equals(prevHex)){
                return THEME_UNCHANGED;
            }else{
                setThemeColor(activityContext, hexNoHashTag);
                Timber.v(" new theme set: %s", hexNoHashTag);
            }
        }
        else{
            return THEME_UNCHANGED;
        }
        activityContext.recreate();
        return THEME_CHANGED;
    }


    public static String getThemeColor(final Context context){
        // Mode 0 is MODE_PRIVATE; the same file name and key are used for both reading and
        // writing.
        SharedPreferences settings = context.getSharedPreferences(NAME, 0);
        return settings.getString(KEY, APP_THEMES[0]);
    }

    private static void setThemeColor(final Activity context, final String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, 0).edit();
        editor.putString(KEY, value);
        // apply() writes asynchronously, but the in-memory preferences already hold the value when
        // recreate() runs.
        editor.apply();
    }

    public static int getThemeValue(final Context context){
        return Color.parseColor("#" + getThemeColor(context));
    }

    // rounds each color channel down to a multiple of 15
    private static String colorModify(String hex){
        int r = Integer.valueOf(hex.substring( 0, 2 ), 16 );
        int g = Integer.valueOf(hex.substring( 2, 4 ), 16 );
        int b = Integer.valueOf(hex.substring( 4, 6 ), 16 );
        int res = Color.rgb((15*(Math.round(r/15))), (15*(Math.round(g/15))), (15*(Math.round(b/15))));
        // Color.rgb sets alpha to ff, so the hex string has eight digits and substring(2) keeps
        // the six RGB digits.
        return Integer.toHexString(res).substring(2);
    }
}
