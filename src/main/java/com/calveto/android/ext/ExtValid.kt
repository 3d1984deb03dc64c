/*
 * Holds extension checks for filtering language codes, checking email format and grading passwords
 * into ValidationResult cases.
 */
package com.calveto.android.ext

import android.text.TextUtils
import android.util.Patterns

object ExtValid {

    /**
     * Drops empty entries and any whose lowercase form equals language; for example ["EN", "fr",
     * ""] gives ["fr"]. The language argument itself is not lowercased.
     */
    fun List<String>.excludeLanguage(language: String = "en") = mapNotNull { languageLocale ->
        if (languageLocale.length > 0 && languageLocale.lowercase() != language) {
            languageLocale
        } else {
            null
        }
    }

    fun String.isValidEmail() = !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()

    fun String.isNotEmpty() = !TextUtils.isEmpty(this)

    /**
     * Blank input, including all-whitespace, fails before any length rule. Standard users need
     * only four characters, so "abcd" succeeds and "abc" is ShortPassword.
     */
    fun String.validatePassword(isUserStandard: Boolean): ValidationResult {
        return if (this.isBlank()) {
            ValidationResult.BlankPassword
        } else if (isUserStandard) {
            if (this.length < 4) ValidationResult.ShortPassword else ValidationResult.Success
        } else {
            // Needs ten or more characters with at least one digit, lowercase letter, uppercase
            // letter and one non-word character or underscore, so "Abcdefgh1!" passes and
            // "Abcdefghi1" does not.
            val regex = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[\\W_]).{10,}$")
            if (regex.matches(this)) {
                ValidationResult.Success
            } else {
                ValidationResult.MeetRequirementsPassword
            }
        }
    }
}
