/*
 * Attaches diagnostic context to Firebase Crashlytics as custom keys, so later crash reports carry
 * the reader and library state. logEvent chooses key names for each Events variant and passes the
 * map to setCustomKeys, whose builder block hands every entry to putCustomKeys. Nothing is sent as
 * a separate event; a later call with the same key name replaces the earlier value.
 */
package com.calveto.android.ext

import com.google.firebase.crashlytics.ktx.KeyValueBuilder
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase

object Analytics {
    private val crashlytics = Firebase.crashlytics

    private fun setCustomKeys(args: Map<String, Any>) {
        crashlytics.setCustomKeys {
            putCustomKeys(args, this)
        }
    }

    private fun putCustomKeys(map: Map<String, Any>, builder: KeyValueBuilder) {
        for (arg in map) {
            // Values must already be Strings: the cast throws for anything else, which is why
            // logEvent calls toString on ids and locations.
            builder.key(arg.key, arg.value as String)
        }
    }

    /**
     * Branches use distinct token key names, e.g. reader_patron_token for ReaderOpened and
     * patron_token for PreparingReaderInfo, so one variant does not overwrite another's token.
     */
    fun logEvent(event: Events) {
        when (event) {
            is Events.ReadersInitAction -> {
                setCustomKeys(
                    mapOf("reader_info" to event.readerInfo)
                )
            }

            is Events.PreparingReaderInfo -> {
                setCustomKeys(
                    mapOf(
                        "product_id" to event.productId,
                        "patron_token" to event.patronToken
                    )
                )
            }
            is Events.ComparedReaderInfo -> {
                // Both locations and the selected one are stored side by side, so a crash report
                // shows which copy won the comparison.
                setCustomKeys(
                    mapOf(
                        "product_id" to event.productId,
                        "local_location" to event.localLocation.toString(),
                        "online_location" to event.onlineLocation.toString(),
                        "selected" to event.selected
                    )
                )
            }
            is Events.Dashboard -> {
                setCustomKeys(
                    mapOf(
                        "library_id" to event.library.id.toString(),
                        "library_patron_token" to event.library.patronToken
                    )
                )
            }

            is Events.ReaderOpened -> {
                setCustomKeys(
                    mapOf(
                        "product_id" to event.productId,
                        "reader_patron_token" to event.patronToken
                    )
                )
            }
        }
    }
}
