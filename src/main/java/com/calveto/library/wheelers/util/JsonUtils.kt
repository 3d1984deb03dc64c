/*
 * Returns the boolean stored under the first key matching keyToFind, case-insensitively by
 * default. It returns null when no key matches or the value isn't boolean.
 */
package com.calveto.library.wheelers.util

import org.json.JSONObject

fun JSONObject.getBooleanIgnoringKeyCase(keyToFind: String, ignoreCase: Boolean = true): Boolean? {
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        if (key.equals(keyToFind, ignoreCase = ignoreCase)) {
            return runCatching { getBoolean(key) }.getOrNull()
        }
    }
    return null
}
