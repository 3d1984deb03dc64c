/*
 * Carries one download notification: id, error flag and code, message, the content and chapter it
 * concerns, and chapter and content percentages. Equality, hashing and toString use all eight
 * fields, including the private chapterPercentage, so two events are equal only when every field
 * matches.
 */
package io.audioengine.mobile

class DownloadEvent(
    override val id: String? = null,
    override val isError: Boolean = false,
    override val code: Int? = null,
    override val message: String? = null,
    val content: Content? = null,
    val chapter: Chapter? = null,
    private val chapterPercentage: Int = 0,
    val contentPercentage: Int = 0
) : AudioEngineEvent() {

    fun getEventId(): String? {
        return id
    }

    /**
     * Returns code unchanged; downloadProgress in DownloadEngine filters events on this value.
     */
    fun getErrorCode(): Int? {
        return code
    }

    fun getContentRef(): Content? = content

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadEvent) return false

        val that = other as DownloadEvent?

        if (if (id != null) id != that!!.id else that!!.id != null) return false
        if (isError != that.isError) return false
        if (if (code != null) code != that.code else that.code != null) return false
        if (if (message != null) message != that.message else that.message != null) return false
        if (if (content != null) content != that.content else that.content != null) return false
        if (if (chapter != null) chapter != that.chapter else that.chapter != null) return false
        if (chapterPercentage != that.chapterPercentage) return false
        return contentPercentage == that.contentPercentage
    }

    /**
     * Folds the same eight fields as equals with multiplier 31, a null field adding 0, so equal
     * events get the same hash.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + isError.hashCode()
        result = 31 * result + if (code != null) code.hashCode() else 0
        result = 31 * result + if (message != null) message.hashCode() else 0
        result = 31 * result + if (content != null) content.hashCode() else 0
        result = 31 * result + if (chapter != null) chapter.hashCode() else 0
        result = 31 * result + (chapterPercentage).hashCode()
        result = 31 * result + (contentPercentage).hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadEvent(" +
                "id=" + id + ", " +
                "isError=" + isError + ", " +
                "code=" + code + ", " +
                "message=" + message + ", " +
                "content=" + content + ", " +
                "chapter=" + chapter + ", " +
                "chapterPercentage=" + chapterPercentage + ", " +
                "contentPercentage=" + contentPercentage +
                ")"
    }

    companion object
}
