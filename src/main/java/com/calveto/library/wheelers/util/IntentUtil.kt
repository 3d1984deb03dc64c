/*
 * Builds a SEND intent for email. The urls array is used as recipients, and the subject and body
 * extras are added only when non-null.
 */
package com.calveto.library.wheelers.util

import android.content.Intent
import android.net.Uri

class IntentUtil {
    companion object {
        fun createEmailIntent(
            urls: Array<String>,
            subject: String?,
            body: String?
        ): Intent {
            val intent = Intent(Intent.ACTION_SEND).apply {
                // The data is the bare string "mailto" parsed as a Uri, paired with the
                // message/rfc822 type.
                setDataAndType(Uri.parse("mailto"), "message/rfc822")
                putExtra(Intent.EXTRA_EMAIL, urls)
                subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
                body?.let { putExtra(Intent.EXTRA_TEXT, it) }
            }
            return intent
        }
    }
}
