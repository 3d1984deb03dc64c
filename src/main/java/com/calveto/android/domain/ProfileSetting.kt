/*
 * One boolean setting keyed by settingKey; only its value can change in place.
 */
package com.calveto.android.domain

data class ProfileSetting(
    val settingKey: String,
    val description: String,
    val name: String,
    var value: Boolean
)
