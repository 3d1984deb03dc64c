/*
 * Reads and writes Content objects as JSON with Moshi, mapping snake_case keys such as actual_size
 * and street_date to Content's properties. fromJson matches each key by its index in options,
 * decodes the value with a per-type adapter held in a field, and records every defaulted property
 * it sees by clearing a bit in a mask. When all of them were present it calls Content's
 * constructor directly. Otherwise it calls, by reflection, Kotlin's synthetic defaults constructor
 * with that mask, caching the constructor for later calls. toJson writes all 25 keys in options
 * order.
 */
package io.audioengine.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting or reordering a name shifts every later
     * branch and its mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "sub_title",
            "chapters", "description", "abridgement", "authors", "narrators", "publisher",
            "actual_size","cover_url", "sample_url", "runtime", "copyright", "series",
            "grade_level", "street_date", "language", "awards", "times_bestseller_date",
            "common_core", "chapterized", "title_acquisition_status", "bisac_codes", "metadata_sig")

    /**
     * The last argument is only a name Moshi uses to describe the field; several fields below
     * reuse one adapter instance for many properties of the same type.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "title")

    private val chaptersAdapter: JsonAdapter<List<Chapter>> = moshi.adapter(Types.newParameterizedType(List::class.java, Chapter::class.java),
            setOf(), "chapters")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), setOf(), "authors")

    /**
     * Requested with the primitive long type, matching the primitive long parameter that the
     * reflective constructor lookup below expects for size.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, setOf(), "size")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, setOf(), "streetDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE,
            setOf(), "commonCore")

    private val bisacCodesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), setOf(), "bisacCodes")

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads racing on an
     * empty cache just look it up twice and store equal results.
     */
    @Volatile
    private var constructorRef: Constructor<Content>? = null

    override fun fromJson(reader: JsonReader): Content? {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var subTitle: String? = null
        var chapters: List<Chapter>?
        chapters = null
        var description: String? = null
        var abridgement: String? = null
        var authors: List<String>?
        authors = null
        var narrators: List<String>?
        narrators = null
        var publisher: String? = null
        // Starts at 0L rather than null because, on the reflective path, an absent size is still
        // passed to a primitive long parameter, and reflection cannot unbox null into a primitive;
        // the mask makes the constructor ignore this value.
        var size: Long? = 0L
        var coverUrl: String? = null
        var sampleUrl: String? = null
        var runtime: String? = null
        var copyright: String? = null
        var series: List<String>?
        series = null
        var gradeLevel: String? = null
        var streetDate: Date? = null
        var language: String? = null
        var awards: List<String>?
        awards = null
        var timesBestsellerDate: Date? = null
        // Same reason as size: commonCore and chapterized feed primitive boolean parameters, so
        // they start as false instead of null.
        var commonCore: Boolean? = false
        var chapterized: Boolean? = false
        var titleAcquisitionStatus: String? = null
        var bisacCodes: List<String>?
        bisacCodes = null
        var metadataSig: String? = null

        // Every bit starts set; the branch for option index n clears bit n, so a set bit later
        // means that parameter was absent. For example, a body with only id and title leaves mask
        // 0xfffffffd, with bit 1 cleared and bits 2 to 24 still set.
        var mask = 0xffffffff.toInt()
        // A key that appears twice is decoded twice, and the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their whole value, including
                    // nested objects and arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id clears no mask bit; its presence is checked only after the object ends,
                    // and an explicit JSON null here fails at once.
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    subTitle = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    chapters = chaptersAdapter.fromJson(reader)
                    if (chapters == null) {
                        // unexpectedNull takes the Kotlin property name and then the JSON key,
                        // which differ for size (actual_size) and commonCore (common_core); an
                        // explicit null for a non-nullable list ends parsing with this error
                        // rather than falling back to a default.
                        throw Util.unexpectedNull("chapters", "chapters", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    abridgement = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    authors = listOfStringAdapter.fromJson(reader)
                    if (authors == null) {
                        throw Util.unexpectedNull("authors", "authors", reader)
                    }
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    narrators = listOfStringAdapter.fromJson(reader)
                    if (narrators == null) {
                        throw Util.unexpectedNull("narrators", "narrators", reader)
                    }
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    publisher = stringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    size = longAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "actual_size", reader)
                    }
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    coverUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    sampleUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    runtime = stringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    copyright = stringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    series = listOfStringAdapter.fromJson(reader)
                    if (series == null) {
                        throw Util.unexpectedNull("series", "series", reader)
                    }
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    gradeLevel = stringAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    streetDate = dateAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    language = stringAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    awards = listOfStringAdapter.fromJson(reader)
                    if (awards == null) {
                        throw Util.unexpectedNull("awards", "awards", reader)
                    }
                    mask = mask and 0x40000.inv()
                }
                19 -> {
                    timesBestsellerDate = dateAdapter.fromJson(reader)
                    mask = mask and 0x80000.inv()
                }
                20 -> {
                    commonCore = booleanAdapter.fromJson(reader)
                    if (commonCore == null) {
                        throw Util.unexpectedNull("commonCore", "common_core", reader)
                    }
                    mask = mask and 0x100000.inv()
                }
                21 -> {
                    chapterized = booleanAdapter.fromJson(reader)
                    if (chapterized == null) {
                        throw Util.unexpectedNull("chapterized", "chapterized", reader)
                    }
                    mask = mask and 0x200000.inv()
                }
                22 -> {
                    titleAcquisitionStatus = stringAdapter.fromJson(reader)
                    mask = mask and 0x400000.inv()
                }
                23 -> {
                    // There is no null check here, so an explicit null for bisac_codes is kept,
                    // and the cleared bit means the constructor receives that null instead of its
                    // default.
                    bisacCodes = bisacCodesAdapter.fromJson(reader)
                    mask = mask and 0x800000.inv()
                }
                24 -> {
                    metadataSig = stringAdapter.fromJson(reader)
                    mask = mask and 0x1000000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfe000001 keeps only bit 0 and bits 25 to 31 set, which means every one of bits 1 to 24
        // was cleared, so each of the 24 defaulted properties was present. In that case every
        // non-null cast and !! below refers to a value that already passed its null check, and no
        // defaults are needed.
        if (mask == 0xfe000001.toInt()) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            return Content(id, title, subTitle, chapters as List<Chapter>, description, abridgement,
                    authors as List<String>, narrators as List<String>, publisher, size!!, coverUrl, sampleUrl, runtime,
                    copyright, series as List<String>, gradeLevel, streetDate, language, awards as List<String>, timesBestsellerDate,
                    commonCore!!, chapterized!!, titleAcquisitionStatus, bisacCodes, metadataSig)
        } else {
            // The mask path: the synthetic constructor takes the 25 properties, then the Int mask,
            // then a marker argument, and uses a property's default wherever its bit is set.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // These parameter types must match Content's synthetic defaults constructor
                // exactly, including primitive long and boolean, or getDeclaredConstructor throws
                // NoSuchMethodException.
                localConstructorRef = Content::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, List::class.java, String::class.java,
                        String::class.java, List::class.java, List::class.java, String::class.java,
                        java.lang.Long.TYPE, String::class.java, String::class.java, String::class.java,
                        String::class.java, List::class.java, String::class.java, Date::class.java,
                        String::class.java, List::class.java, Date::class.java, java.lang.Boolean.TYPE,
                        java.lang.Boolean.TYPE, String::class.java, List::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructorRef
            }

            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            // The trailing null fills the marker parameter. Absent non-nullable lists are passed
            // as null here, which the constructor's defaults replace because their bits are still
            // set.
            val result = localConstructorRef!!.newInstance(
                    id, title, subTitle, chapters,
                    description, abridgement, authors,
                    narrators, publisher, size,
                    coverUrl, sampleUrl, runtime,
                    copyright, series, gradeLevel,
                    streetDate, language, awards,
                    timesBestsellerDate, commonCore, chapterized,
                    titleAcquisitionStatus, bisacCodes, metadataSig, mask, null)
            return result
        }
    }

    /**
     * Every property is written, including ones that still hold their defaults, so a decode
     * followed by an encode does not keep track of which keys were originally absent.
     */
    override fun toJson(writer: JsonWriter, value_: Content?) {
        if (value_ == null) {
            // Null is rejected here; callers needing nullable output wrap this adapter with
            // nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value_.id)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("sub_title")
        this.stringAdapter.toJson(writer, value_.subTitle)
        writer.name("chapters")
        this.chaptersAdapter.toJson(writer, value_.chapters)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("abridgement")
        this.stringAdapter.toJson(writer, value_.abridgement)
        writer.name("authors")
        this.listOfStringAdapter.toJson(writer, value_.authors)
        writer.name("narrators")
        this.listOfStringAdapter.toJson(writer, value_.narrators)
        writer.name("publisher")
        this.stringAdapter.toJson(writer, value_.publisher)
        writer.name("actual_size")
        this.longAdapter.toJson(writer, value_.size)
        writer.name("cover_url")
        this.stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("sample_url")
        this.stringAdapter.toJson(writer, value_.sampleUrl)
        writer.name("runtime")
        this.stringAdapter.toJson(writer, value_.runtime)
        writer.name("copyright")
        this.stringAdapter.toJson(writer, value_.copyright)
        writer.name("series")
        this.listOfStringAdapter.toJson(writer, value_.series)
        writer.name("grade_level")
        this.stringAdapter.toJson(writer, value_.gradeLevel)
        writer.name("street_date")
        this.dateAdapter.toJson(writer, value_.streetDate)
        writer.name("language")
        this.stringAdapter.toJson(writer, value_.language)
        writer.name("awards")
        this.listOfStringAdapter.toJson(writer, value_.awards)
        writer.name("times_bestseller_date")
        this.dateAdapter.toJson(writer, value_.timesBestsellerDate)
        writer.name("common_core")
        this.booleanAdapter.toJson(writer, value_.commonCore)
        writer.name("chapterized")
        this.booleanAdapter.toJson(writer, value_.chapterized)
        writer.name("title_acquisition_status")
        this.stringAdapter.toJson(writer, value_.titleAcquisitionStatus)
        writer.name("bisac_codes")
        this.bisacCodesAdapter.toJson(writer, value_.bisacCodes)
        writer.name("metadata_sig")
        this.stringAdapter.toJson(writer, value_.metadataSig)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Content)"
    }
}
