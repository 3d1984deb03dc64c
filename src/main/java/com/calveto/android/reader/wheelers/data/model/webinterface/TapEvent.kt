/*
 * Enum of three tap kinds: NEXT, PREVIOUS and a plain TAP.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

enum class TapEvent {
    NEXT,
    PREVIOUS,
    TAP
}
