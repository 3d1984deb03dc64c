package com.calveto.library.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Arrays;

import timber.log.Timber;

public class EPFThemeColors {
  /**
   * The first entry is the fallback when no color is saved, and it is exempt from rounding.
   */
  public static final String[] defaultColors = {"007db1"};
  public EPFThemeColors(final Context context) {
    String themeName = getSavedColor(context);
    // Throws IllegalArgumentException for an unparseable saved value before the theme is looked
    // up.
    Color.parseColor("#" + themeName);
    Timber.v("-- app theme: %s", themeName);
    // Expects a style named T_ followed by the hex; getIdentifier returns 0 if no such style
    // exists.
    context.setTheme(context.getResources().getIdentifier("T_" + themeName, "style", context.getPackageName()));
  }

  /**
   * Floors each RGB channel of the hex color to a multiple of 15
   */
  private static String roundToWebSafe(String hexColor) {
    int rInt = Integer.valueOf(hexColor.substring(0, 2), 16);
    int gInt = Integer.valueOf(hexColor.substring(2, 4), 16);
    int bInt = Integer.valueOf(hexColor.substring(4, 6), 16);
    // Integer division floors first, so Math.round adds nothing; e.g. 0x7d=125 gives
    // 8*15=120=0x78.
    int r = Math.round(rInt / 0xf) * 0xf;
    int g = Math.round(gInt / 0xf) * 0xf;
    int b = Math.round(bInt / 0xf) * 0xf;
    // Color.rgb sets alpha 0xff; dropping the first two hex digits leaves six. Each channel is at
    // most 255, so it never overflows.
    hexColor = Integer.toHexString(Color.rgb(r, g, b)).substring(2);
    return hexColor;
  }
  public static String getSavedColor(final Context ctx) {
    final SharedPreferences sharedPrefs = ctx.getSharedPreferences("ThemeColors", Context.MODE_PRIVATE);
    return sharedPrefs.getString("color", defaultColors[0]);
  }

  public static int getSavedColorInt(final Context ctx) {
    return Color.parseColor("#" + getSavedColor(ctx));
  }

  /**
   * Apply theme to an activity based on theme color
   *
   * @param activity        Activity to apply the theme color to
   * @param hashlessHexCode Theme color hex code with a leading "#" sign
   * @return 1 if theme changed, 0 if invalid or unchanged theme color
   */
  public static int applyThemeColor(Activity activity, String hashlessHexCode) {
    boolean valid = new HexValidator().isValidHex(hashlessHexCode);
    if (valid) {
    // Input is validated with its '#', then stored without it.
    hashlessHexCode = hashlessHexCode.replace("#", "");
    if (!Arrays.asList(defaultColors).contains(hashlessHexCode)) {
        hashlessHexCode = roundToWebSafe(hashlessHexCode);
      }
      if (hashlessHexCode.equals(getSavedColor(activity))) {
        return(0);
      } else {
        saveColor(activity, hashlessHexCode);
        Timber.v(" new theme set: %s", hashlessHexCode);
        // Recreating the activity makes the constructor apply the new theme style.
        activity.recreate();
        return(1);
      }
    }
    return(0);
  }

  private static void saveColor(Activity activity, String hexBodyNoLeadHash) {
    final SharedPreferences sharedPrefs = activity.getSharedPreferences("ThemeColors", Context.MODE_PRIVATE);
    final SharedPreferences.Editor edit = sharedPrefs.edit();
    edit.putString("color", hexBodyNoLeadHash);
    edit.apply();
  }

}
