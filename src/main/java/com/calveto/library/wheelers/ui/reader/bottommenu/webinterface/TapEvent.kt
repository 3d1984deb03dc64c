/*
 * Enumerates three tap outcomes: next page, previous page and a plain tap.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

enum class TapEvent {
    NEXT,
    PREVIOUS,
    TAP,
}
