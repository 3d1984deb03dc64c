/*
 * Content metadata that Gson maps from JSON into public fields. The *_ATTR constants hold JSON key
 * names, and several feed SerializedName, so for example coverUrl reads cover_url. Fields without
 * SerializedName, such as description or publisher, match keys by their Java name. The lists start
 * empty and size starts at 0, so those values are set even when their keys are absent.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

import io.audioengine.mobile.Chapter;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class Content {

    /**
     * ID_ATTR is "id", which is why contentId binds to the key id rather than contentId.
     */
    public static final String CONTENT_ID_ATTR = "contentId";
    public static final String ID_ATTR = "id";
    public static final String TITLE_ATTR = "title";
    public static final String SUBTITLE_ATTR = "sub_title";
    public static final String DESCRIPTION_ATTR = "description";
    public static final String COVER_URL_ATTR = "cover_url";
    public static final String SAMPLE_URL_ATTR = "sample_url";
    public static final String CHAPTERIZED_ATTR = "chapterized";
    public static final String PUBLISHER_ATTR = "publisher";
    public static final String COPYRIGHT_ATTR = "copyright";
    public static final String LANGUAGE_ATTR = "language";
    public static final String COMMON_CORE_ATTR = "common_core";
    public static final String SERIES_ATTR = "series";
    public static final String AUTHOR_ATTR = "authors";
    public static final String AWARDS_ATTR = "awards";
    public static final String NARRATOR_ATTR = "narrators";
    public static final String BISAC_CODES_ATTR = "bisac_codes";
    public static final String CHAPTERS_ATTR = "chapters";
    public static final String GRADE_LEVEL_ATTR = "grade_level";
    public static final String ABRIDGEMENT_ATTR = "abridgement";
    public static final String SIZE_ATTR = "actual_size";
    public static final String METADATA_SIG_ATTR = "metadata_sig";
    public static final String STREET_DATE_ATTR = "street_date";
    public static final String TIMES_BEST_SELLER_ATTR = "times_bestseller_date";
    public static final String RUNTIME_ATTR = "runtime";
    public static final String TITLE_ACQUISITION_STASTUS_ATTR = "title_acquisition_status";

    @SerializedName(ID_ATTR)
    public String contentId;

    @PrimaryKey
    public String title;

    public String description;
    @SerializedName(COVER_URL_ATTR)
    public String coverUrl;

    @SerializedName(SAMPLE_URL_ATTR)
    public String sampleUrl;

    /**
     * Booleans default to false when the key is missing.
     */
    public boolean chapterized;

    public String publisher;
    public String copyright;
    public String language;

    @SerializedName(COMMON_CORE_ATTR)
    public boolean commonCore;

    /**
     * The lists start empty so callers can iterate without a null check when a key is absent. An
     * explicit JSON null still replaces the list with null.
     */
    @Ignore
    public List<String> authors = new ArrayList<>();

    @Ignore
    public List<String> narrators = new ArrayList<>();

    @Ignore
    public List<String> series = new ArrayList<>();

    @Ignore
    public List<String> awards = new ArrayList<>();

    /**
     * The literal "bisac_codes" equals BISAC_CODES_ATTR.
     */
    @SerializedName("bisac_codes")
    @Ignore
    public List<String> bisacCodes = new ArrayList<>();

    @SerializedName(GRADE_LEVEL_ATTR)
    public String gradeLevel;

    public String abridgement;

    @SerializedName(METADATA_SIG_ATTR)
    public String metadataSignature;

    @SerializedName(STREET_DATE_ATTR)
    public String streetDate;

    @SerializedName(TIMES_BEST_SELLER_ATTR)
    public String timesBestSellerDate;

    /**
     * The boxed Long is initialised to 0, so an absent actual_size reads as 0 rather than null.
     */
    @SerializedName(SIZE_ATTR)
    public Long size = 0l;

    @SerializedName(SUBTITLE_ATTR)
    public String subTitle;

    /**
     * The constant and field keep the Stastus spelling, while the JSON key itself is
     * title_acquisition_status.
     */
    @SerializedName(TITLE_ACQUISITION_STASTUS_ATTR)
    public String titleAcquisitionStastus;

    public String runtime;

    /**
     * With a title this returns "title (contentId)". Without one it returns contentId alone, which
     * may itself be null.
     */
    @Override
    public String toString() {
        if (title != null) {
            return title + " (" + contentId + ")";
        } else {
            return contentId;
        }
    }

    /**
     * Maps the key chapters by field name into audio-engine Chapter objects and starts empty like
     * the other lists.
     */
    public List<Chapter> chapters = new ArrayList<>();

    /**
     * Gson uses this no-argument constructor, so the field initialisers run before JSON values are
     * assigned.
     */
    public Content() {

    }

    public Content(String contentId) {
        this.contentId = contentId;
    }

}
