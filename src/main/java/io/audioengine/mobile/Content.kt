/*
 * Decoded by Moshi from JSON, where snake_case keys map onto properties through @Json, and passed
 * between Android components as a Parcelable; keys that are absent take the constructor defaults.
 * Builder has setters for most fields, each replacing an immutable copy held in one variable. The
 * Builder has no setters for chapters, awards or bisacCodes, so a Content built this way keeps
 * their defaults: empty lists for chapters and awards, null for bisacCodes.
 */
package io.audioengine.mobile

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * An audiobook as the audio API describes it, with its [chapters].
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Content(
    val id: String,
    val title: String? = null,
    @Json(name = "sub_title") val subTitle: String? = null,
    val chapters: List<Chapter> = emptyList(),
    val description: String? = null,
    val abridgement: String? = null,
    val authors: List<String> = emptyList(),
    val narrators: List<String> = emptyList(),
    val publisher: String? = null,
    @Json(name = "actual_size") val size: Long = 0,
    @Json(name = "cover_url") val coverUrl: String? = null,
    @Json(name = "sample_url") val sampleUrl: String? = null,
    val runtime: String? = null,
    val copyright: String? = null,
    val series: List<String> = emptyList(),
    @Json(name = "grade_level") val gradeLevel: String? = null,
    @Json(name = "street_date") val streetDate: Date? = null,
    val language: String? = null,
    val awards: List<String> = emptyList(),
    @Json(name = "times_bestseller_date") val timesBestsellerDate: Date? = null,
    @Json(name = "common_core") val commonCore: Boolean = false,
    val chapterized: Boolean = false,
    @Json(name = "title_acquisition_status") val titleAcquisitionStatus: String? = null,
    @Json(name = "bisac_codes") val bisacCodes: List<String>? = null,
    @Json(name = "metadata_sig") val metadataSig: String? = null
) : Parcelable {

    class Builder {
        /**
         * Starts with an empty id, since id has no default. Each setter replaces this variable
         * with a copy, so a Content already returned by build is not changed when the Builder is
         * used again.
         */
        private var content = Content("")

        /**
         * A null id becomes the empty string because id is a non-null String.
         */
        fun contentId(contentId: String?) = apply { content = content.copy(id = contentId ?: "") }
        fun title(title: String?) = apply { content = content.copy(title = title) }
        fun subtitle(subTitle: String?) = apply { content = content.copy(subTitle = subTitle) }
        fun description(description: String?) = apply { content = content.copy(description = description) }
        fun coverUrl(coverUrl: String?) = apply { content = content.copy(coverUrl = coverUrl) }
        fun sampleUrl(sampleUrl: String?) = apply { content = content.copy(sampleUrl = sampleUrl) }
        fun gradeLevel(gradeLevel: String?) = apply { content = content.copy(gradeLevel = gradeLevel) }
        /**
         * A null here, and in chapterized below, becomes false because both properties are
         * non-null Booleans, which matches their constructor default.
         */
        fun commonCore(commonCore: Boolean?) = apply { content = content.copy(commonCore = commonCore ?: false) }
        fun chapterized(chapterized: Boolean?) = apply { content = content.copy(chapterized = chapterized ?: false) }
        fun publisher(publisher: String?) = apply { content = content.copy(publisher = publisher) }
        fun authors(authors: List<String>) = apply { content = content.copy(authors = authors) }
        fun narrators(narrators: List<String>) = apply { content = content.copy(narrators = narrators) }
        fun size(size: Long) = apply { content = content.copy(size = size) }
        fun series(series: List<String>) = apply { content = content.copy(series = series) }
        fun runtime(runtime: String?) = apply { content = content.copy(runtime = runtime) }
        fun language(language: String?) = apply { content = content.copy(language = language) }
        fun abridgment(abridgement: String?) = apply { content = content.copy(abridgement = abridgement) }
        fun copyright(copyright: String?) = apply { content = content.copy(copyright = copyright) }
        fun titleAcquisitionStatus(status: String?) = apply { content = content.copy(titleAcquisitionStatus = status) }
        fun streetDate(streetDate: Date?) = apply { content = content.copy(streetDate = streetDate) }
        fun timesBestSellerDate(date: Date?) = apply { content = content.copy(timesBestsellerDate = date) }
        fun metaDataSignature(signature: String?) = apply { content = content.copy(metadataSig = signature) }

        /**
         * Returns the copy built so far. Calling it twice without a setter in between gives the
         * same object.
         */
        fun build() = content
    }
}
