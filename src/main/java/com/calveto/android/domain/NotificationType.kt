/*
 * Lists the three loan notification kinds, each with a string key and a string-resource title, and
 * builds the body text for a book from its name and end date. Callers pick a constant and call
 * buildMessage, which sends them to the matching private builder.
 */
package com.calveto.android.domain

import androidx.annotation.StringRes
import com.calveto.android.googleplay.R

enum class NotificationType(val key: String, @StringRes val title: Int) {
    LoanExpiring("notificationtype-4", R.string.notifications_expiry_alert),
    LoanExpired("notificationtype-5", R.string.notifications_expired_alert),
    ReserveReady("notificationtype-6", R.string.notifications_reserved_title_available);

    private fun buildExpiredMessage(it: Book) = "Your loan for ${it.name} has expired on ${it.endDate}"

    private fun buildExpiringMessage(it: Book) =
        "Your loan ${it.name} will expire soon, it remains available (until ${it.endDate})"

    private fun buildReadyMessage(it: Book) =
        "${it.name} is now ready to borrow (until ${it.endDate})"

    /**
     * This when is an expression over the enum, so it must name every constant; adding a constant
     * without a branch here stops the build.
     */
    fun buildMessage(book: Book): String =
        when (this) {
            LoanExpiring -> buildExpiringMessage(book)
            LoanExpired -> buildExpiredMessage(book)
            ReserveReady -> buildReadyMessage(book)
        }
}
