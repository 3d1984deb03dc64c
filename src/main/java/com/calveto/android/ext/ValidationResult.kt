package com.calveto.android.ext

import androidx.annotation.StringRes
import com.calveto.android.googleplay.R

/**
 * Typed outcome of a password check, e.g. as returned by
 * [ValidationExt.validatePassword]. [messageId] maps the result to a
 * localized message.
 */
sealed interface ValidationResult {
    /**
     * `R.string.*` resource id for the localized failure message, or
     * null when the result is a [Success].
     */
    @get:StringRes
    val messageId: Int?
        get() = when (this) {
            is BlankPassword -> R.string.password_blank
            is ShortPassword -> R.string.password_short
            is MeetRequirementsPassword -> R.string.password_requirements
            is PasswordsDoNotMatch -> R.string.password_not_correct
            else -> null
        }

    /**
     * Success reaches the else branch, as would any new case. A new failure needs its own branch
     * or its messageId is null.
     */
    data object Success : ValidationResult
    data object BlankPassword : ValidationResult
    data object ShortPassword : ValidationResult
    data object MeetRequirementsPassword : ValidationResult
    /**
     * validatePassword never returns this result.
     */
    data object PasswordsDoNotMatch : ValidationResult
}
