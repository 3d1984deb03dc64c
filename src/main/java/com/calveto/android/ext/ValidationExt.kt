package com.calveto.android.ext

import android.text.TextUtils
import android.util.Patterns

/**
 * excludeLanguage compares each lowercased entry with the argument as given, so pass the code in
 * lowercase.
 */
object ValidationExt {

    /**
     * List extension that strips empty entries and entries whose lowercase
     * text matches the given language code (defaults to "en").
     */
    fun List<String>.excludeLanguage(language: String = "en"): List<String> =
        filter { it.isNotEmpty() && it.lowercase() != language }

    /**
     * Email-shape check.
     * Uses the built-in `Patterns.EMAIL_ADDRESS` regex.
     */
    fun String.isValidEmail(): Boolean =
        !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()

    /**
     * Returns true when the receiver is not zero-length, using `TextUtils`.
     */
    fun String.isNotEmpty(): Boolean = !TextUtils.isEmpty(this)

    /**
     * A user (full) name is valid when it holds more than white space.
     */
    fun String.isValidUserName(): Boolean = isNotBlank()

    /**
     * Validates a password depending on whether the user is a Standard account.
     *
     * - Blank: [ValidationResult.BlankPassword].
     * - Standard: at least 4 characters → Success, otherwise ShortPassword.
     * - Non-standard: a stricter "10+ chars with a digit, a lowercase letter,
     *   an uppercase letter and a non-word character" rule.
     *
     * The message for a result is read via [ValidationResult.messageId].
     */
    fun String.validatePassword(isUserStandard: Boolean): ValidationResult = when {
        // Blank is checked first, so four spaces give BlankPassword rather than a Standard
        // Success.
        isBlank() -> ValidationResult.BlankPassword
        // Length counts every character, so " ab " (four characters) passes for a Standard user.
        isUserStandard -> if (length >= 4) {
            ValidationResult.Success
        } else {
            ValidationResult.ShortPassword
        }
        else -> if (matches(Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[\\W_]).{10,}$"))) {
            // Needs 10+ characters with a digit, an a-z letter, an A-Z letter and a symbol. `_`
            // counts as the symbol, so "Abcdefgh1_" passes, and `.` does not match line breaks.
            ValidationResult.Success
        } else {
            ValidationResult.MeetRequirementsPassword
        }
    }
}
