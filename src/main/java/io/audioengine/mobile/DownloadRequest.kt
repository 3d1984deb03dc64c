/*
 * Describes one download command as a Parcelable: the content, part and chapter, the action to
 * apply, how far to download, plus license and Wi-Fi limit. The short constructor makes a random
 * UUID request id and uses -1 for both part and chapter. action is the only mutable field, so a
 * held request can be re-sent with a new action.
 */
package io.audioengine.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import timber.log.Timber
import java.util.UUID

@Parcelize
class DownloadRequest(
    @JvmField val requestId: String,
    @JvmField val contentId: String,
    @JvmField val part: Int,
    @JvmField val chapter: Int,
    @JvmField val licenseId: String,
    @JvmField var action: Action,
    @JvmField val type: Type,
    @JvmField val restrictToWifi: Boolean
) : Parcelable {
    enum class Type { SINGLE, TO_END, TO_END_WRAP }

    enum class Action { START, STOP, PAUSE, PAUSE_ALL, CANCEL, CANCEL_ALL, DELETE, DELETE_ALL }

    constructor(
        contentId: String, licenseId: String,
        action: Action = Action.START, type: Type = Type.TO_END_WRAP, restrictToWifi: Boolean = false
    ) : this(
        UUID.randomUUID().toString(),
        contentId,
        -1,
        -1,
        licenseId,
        action,
        type,
        restrictToWifi
    )

    override fun equals(other: Any?): Boolean {
        // Logs every comparison at debug level, including both requests' toString text.
        Timber.d("Comparing $this to $other")
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadRequest

        // A matching requestId makes two requests equal at once; otherwise content, part, chapter,
        // action and type must all match, and licenseId and restrictToWifi are never compared.
        if (requestId == other.requestId) return true
        if (contentId != other.contentId) return false
        if (part != other.part) return false
        if (chapter != other.chapter) return false
        if (action != other.action) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines the immutable fields equals checks besides requestId; the mutable action does
     * not feed it.
     */
    override fun hashCode(): Int {
        Timber.d("Getting hashcode!")
        var result = contentId.hashCode()
        result = 31 * result + part
        result = 31 * result + chapter
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadRequest(id='$requestId', contentId=$contentId, part=$part, chapter=$chapter, licenseId=$licenseId, type=$type, action=$action, restrictToWifi=$restrictToWifi)"
    }

    companion object
}
