/*
 * Reads a Content object from a JSON object one key at a time, mapping snake_case keys to Content
 * fields. Writing hands the value unchanged to the delegate adapter given at construction. Reading
 * uses three Gson instances held by the adapter: a plain one for strings, booleans and arrays, one
 * with a custom Date deserializer for the street date, and one with a custom Long deserializer for
 * the size. Each chapter gets the content's id copied into it whichever of the "id" and "chapters"
 * keys comes first, so key order in the JSON does not break that link.
 */
package io.audioengine.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.audioengine.model.util.SeriouslyThoughEmptyStringsAreNotDatesDeserializer;
import io.audioengine.model.util.SeriouslyThoughEmptyStringsAreNotLongsDeserializer;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ContentAdapter extends TypeAdapter<Content> {

    private static final String TAG = "ContentAdapter";
    public static final String STREET_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Used only by write; read builds the Content by hand below.
     */
    private final TypeAdapter<Content> delegate;
    private final TypeAdapter<Chapter> mChapterDelegate;
    private Gson mGson;
    private Gson streetDateGson;
    private Gson integerGson;
    private SimpleDateFormat df = new SimpleDateFormat(STREET_DATE_FORMAT, Locale.US);
    private DecimalFormat precision;

    public ContentAdapter(TypeAdapter<Content> delegate, TypeAdapter<Chapter> chapterDelegate) {
        this.delegate = delegate;
        this.mChapterDelegate = chapterDelegate;
        this.mGson = new GsonBuilder().create();
        // The Date deserializer is built with the same yyyy-MM-dd pattern as STREET_DATE_FORMAT,
        // and this Gson is used only for the street_date key.
        this.streetDateGson = new GsonBuilder().registerTypeAdapter(Date.class, new SeriouslyThoughEmptyStringsAreNotDatesDeserializer(STREET_DATE_FORMAT)).create();
        this.integerGson = new GsonBuilder().registerTypeAdapter(Long.class, new SeriouslyThoughEmptyStringsAreNotLongsDeserializer()).create();
        this.precision = new DecimalFormat("0.00");
        nullSafe();
    }

    @Override
    public void write(JsonWriter out, Content value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Content read(JsonReader in) throws IOException {
        // Starts from a new Content, so any key missing from the JSON leaves that field at
        // whatever Content itself gives it.
        Content content = new Content();
        in.beginObject();
        while (in.hasNext()) {
            final String fieldName = in.nextName();
            // Each branch must consume exactly one JSON value after the name, through fromJson,
            // parseStringArray or skipValue, so that the next hasNext and nextName calls land on
            // the next key.
            if (fieldName.equals("id")) {
                content.contentId = mGson.fromJson(in, String.class);
                // Covers JSON where "chapters" comes before "id". Those chapters had no id to copy
                // when they were parsed, so it is filled in here. Example:
                // {"chapters":[...],"id":"42"} sets every chapter's contentId to "42" at this
                // point.
                if(content.chapters != null){
                    for(Chapter chapter : content.chapters){
                        chapter.contentId = content.contentId;
                    }
                }

            } else if (fieldName.equals("title")) {
                content.title = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("sub_title")) {
                content.subTitle = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("series")) {
                content.series = parseStringArray(in);
            } else if (fieldName.equals("publisher")) {
                content.publisher = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("description")) {
                content.description = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("authors")) {
                // As with series and awards, a JSON null here gives an empty list.
                content.authors = parseStringArray(in);
            } else if (fieldName.equals("narrators")) {
                content.narrators = parseStringArray(in);
            } else if (fieldName.equals("chapters")) {
                // Gson returns null for a JSON null; the else branch below turns that into an
                // empty list, so chapters is never null once this key has been read.
                Chapter[] chapters = mGson.fromJson(in, Chapter[].class);
                if (chapters != null) {
                    // Copied into an ArrayList because the list from Arrays.asList is fixed-size,
                    // and later add or remove calls on it would throw.
                    content.chapters = new ArrayList<Chapter>(Arrays.asList(chapters));

                    // When "id" came first the chapters get it now; otherwise the id branch copies
                    // it in later.
                    if (content.contentId != null) {

                        for (Chapter chapter : content.chapters) {
                            chapter.contentId = content.contentId;
                        }
                    }

                } else {
                    content.chapters = new ArrayList<Chapter>();
                }
            } else if (fieldName.equals("chapterized")) {
                content.chapterized = mGson.fromJson(in, Boolean.class);
            } else if (fieldName.equals("runtime")) {
                content.runtime = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("cover_url")) {
                content.coverUrl = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("sample_url")) {
                content.sampleUrl = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("street_date")) {
                content.streetDate = streetDateGson.fromJson(in, Date.class);
            } else if (fieldName.equals("language")) {
                content.language = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("grade_level")) {
                content.gradeLevel = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("abridgement")) {
                content.abridgement = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("bisac_codes")) {
                content.bisacCodes = parseStringArray(in);
            } else if (fieldName.equals("metadata_sig")) {
                content.metadataSignature = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("title_acquisition_status")) {
                content.titleAcquisitionStastus = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("actual_size")) {
                // The value is read as Long, and integerGson registers its deserializer for
                // Long, so an empty string does not fail the parse.
                content.size = integerGson.fromJson(in, Long.class);
            } else if (fieldName.equals("copyright")) {
                content.copyright = mGson.fromJson(in, String.class);
            } else if (fieldName.equals("awards")) {
                content.awards = parseStringArray(in);
            } else {
                // Unrecognised keys are skipped along with their whole value, nested objects and
                // arrays included, so extra keys in the JSON do not break parsing.
                in.skipValue();
            }
        }
        // Consumes the closing brace, leaving the caller's reader just past this object.
        in.endObject();
        return content;
    }

    /**
     * Reads one JSON array of strings into a new mutable ArrayList. A JSON null gives an empty
     * list instead of null, so every list field read through here is non-null once its key
     * appears.
     */
    private List<String> parseStringArray(JsonReader in) {
        String [] array = mGson.fromJson(in, String[].class);
        if (array != null) {
            return new ArrayList<String>(Arrays.asList(array));
        } else {
            return new ArrayList<>();
        }
    }
}
