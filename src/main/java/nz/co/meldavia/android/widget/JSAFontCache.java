package nz.co.meldavia.android.widget;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The JSAFontCache interface provides a mechanism for loading & caching typefaces.
 */
public interface JSAFontCache {

  /**
   * Loads the given typeface.
   *
   * @param context The context in which to load typefaces
   * @param typefaceStyle The name of the typeface to load
   * @return The loaded typeface
   */
  Typeface loadTypeface(Context context, String typefaceStyle);
}
