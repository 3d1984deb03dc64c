/*
 * Supplies the fixed set of ten font choices, each pairing a display name and lowercase identifier
 * with a font resource.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.text.fonttype

import com.calveto.library.R

object FontTypeUtil {
    fun createFontTypes(): List<FontType> {
        // Each call builds a new list of new FontType objects, all with isCurrent false, so
        // marking one current does not affect lists returned by other calls.
        return listOf(
            FontType("Times", "times", R.font.j),
            FontType("Arial", "arial", R.font.a),
            FontType("Open Dyslexic", "opendyslexic", R.font.i),
            FontType("Trebuchet", "trebuchet", R.font.k),
            FontType("Georgia", "georgia", R.font.e),
            FontType("Cursive", "cursive", R.font.c),
            FontType("Verdana", "verdana", R.font.l),
            FontType("Gothic", "gothic", R.font.f),
            FontType("Garamond", "garamond", R.font.d),
            FontType("Console", "console", R.font.b),
        )
    }
}
