/*
 * Maps the On and Off night mode choices to a display label and a Boolean.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

enum class NightMode(val displayName: String, val value: Boolean) {
    ON("On", true), OFF("Off", false);
}
