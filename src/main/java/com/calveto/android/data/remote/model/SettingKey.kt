/*
 * Names a setting by its path-style key, and only Offline exists.
 */
package com.calveto.android.data.remote.model

sealed class SettingKey(val key: String) {
    object Offline : SettingKey("/offline")
}
