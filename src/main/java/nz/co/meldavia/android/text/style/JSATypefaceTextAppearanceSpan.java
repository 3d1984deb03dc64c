package nz.co.meldavia.android.text.style;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import nz.co.meldavia.android.widget.JSAFontCache;

/**
 * A Span that loads the text font from the assets of a {@link android.content.Context}, using the application's
 * {@link JSAFontCache} when available.
 * By default, this functionality is not supported by {@link android.text.style.TextAppearanceSpan}.
 */
public class JSATypefaceTextAppearanceSpan extends TextAppearanceSpan
{
    /**
     * The {@link android.content.Context} used to load the font family.
     */
    private Context context;
    private String family;

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        int oldStyle;
        Typeface originalTypeface = null;
        int style = this.getTextStyle();
        Typeface typeface = textPaint.getTypeface();
        // The field set by this class takes precedence over the family given to the superclass.
        String family = this.family != null ? this.family : this.getFamily();

        if (family != null || style != 0) {
            oldStyle = typeface != null ? typeface.getStyle() : 0;
            // The span's style is merged with the paint's current style, so bold on the paint
            // stays bold even if the span only asks for italic.
            style |= oldStyle;
            if (family != null) {
                // use our own font cache.
                if (context.getApplicationContext() != null) {
                    // An application that implements JSAFontCache reuses loaded typefaces;
                    // otherwise every measure pass creates a new Typeface from assets.
                    if (context.getApplicationContext() instanceof JSAFontCache) {
                        originalTypeface = ((JSAFontCache) context.getApplicationContext()).loadTypeface(context, family);
                    }
                    else {
                        originalTypeface = Typeface.createFromAsset(context.getAssets(), family);
                    }
                }
                else {
                    // still support loading in all cases.
                    originalTypeface = Typeface.createFromAsset(context.getAssets(), family);
                }
            }
            else if (typeface == null) {
                originalTypeface = Typeface.defaultFromStyle(style);
            }
            else {
                originalTypeface = Typeface.create(typeface, style);
            }

            // Style bits the chosen typeface cannot render itself are faked below; for example,
            // bold italic requested on a regular-only font gives fake bold plus skew.
            oldStyle = style & ~originalTypeface.getStyle();
            if ((oldStyle & Typeface.BOLD) != 0) {
                textPaint.setFakeBoldText(true);
            }

            if ((oldStyle & Typeface.ITALIC) != 0) {
                textPaint.setTextSkewX(-0.25f);
            }

            textPaint.setTypeface(originalTypeface);
        }

        // The style variable is reused to hold the text size; zero or negative sizes leave the
        // paint size unchanged.
        oldStyle = this.getTextSize();
        if (oldStyle > 0) {
            textPaint.setTextSize(oldStyle);
        }
    }

    /**
     * Passes no family, style, size or colors to the superclass; the font family is loaded here
     * from the given context instead.
     */
    protected JSATypefaceTextAppearanceSpan(Context context, String family) {
        super(null, 0, -1, null, null);
        this.context = context;
        this.family = family;
    }
}
