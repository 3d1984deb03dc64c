/*
 * Defines the SQLite schema for content records and their chapters, and creates or rebuilds it
 * through SQLiteOpenHelper. Public column and table constants let queries use the same names as
 * the CREATE statements. getInstance keeps one helper in a static field. SQLiteOpenHelper calls
 * onCreate on a fresh database to build both tables and their indexes, and calls onUpgrade on an
 * older one, which copies existing rows into newly created tables.
 */
package io.audioengine.mobile.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "audioengine.db";
    public static final String CONSUMER_ID_COLUMN = "consumerId";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database the next
     * time it opens, which rebuilds both tables.
     */
    private static final int DATABASE_VERSION = 4;

    // region CONTENT TABLE
    public static final String CONTENT_TABLE = "content";
    /**
     * Both tables use _id as an autoincrement primary key, but chapters are tied to their content
     * by contentId rather than by _id.
     */
    public static final String ID_COLUMN = "_id";
    public static final String ACCOUNT_ID_COLUMN = "accountId";
    public static final String CONTENT_ID_COLUMN = "contentId";
    public static final String TITLE_COLUMN = "title";
    public static final String SUBTITLE_COLUMN = "subtitle";
    public static final String DESCRIPTION_COLUMN = "description";
    public static final String GENRE_COLUMN = "genre";
    public static final String GENRE_LIST_COLUMN = "genreList";
    public static final String AUTHOR_COLUMN = "author";
    public static final String NARRATOR_COLUMN = "narrator";
    public static final String PUBLISHER_COLUMN = "publisher";
    public static final String ABRIDGMENT_COLUMN = "abridgment";
    public static final String SERIES_COLUMN = "series";
    public static final String RUNTIME_COLUMN = "runtime";
    public static final String SAMPLE_URL_COLUMN = "sampleUrl";
    public static final String LANGUAGE_COLUMN = "language";
    public static final String STREET_DATE_COLUMN = "streetDate";
    public static final String GRADE_LEVEL_COLUMN = "gradeLevel";
    public static final String COVER_URL_COLUMN = "coverUrl";
    public static final String SIZE_COLUMN = "size";
    public static final String CHAPTERIZED_COLUMN = "chapterized";
    public static final String COMMON_CORE_COLUMN = "commonCore";
    public static final String COPYRIGHT_COLUMN = "copyright";
    public static final String BISAC1_COLUMN = "BISAC1";
    public static final String BISAC2_COLUMN = "BISAC2";
    public static final String BISAC3_COLUMN = "BISAC3";
    public static final String TIMES_BESTSELLER_DATE_COLUMN = "timesBestSellerDate";
    public static final String AWARDS_COLUMN = "awards";
    public static final String META_DATA_SIGNATURE_COLUMN = "metaDataSignature";
    public static final String TITLE_AQUISITION_STATUS_COLUMN = "titleAcquisitionStatus";
    //endregion
    // region CHAPTER TABLE
    public static final String CHAPTER_TABLE = "chapters";
    public static final String PART_NUMBER_COLUMN = "partNumber";
    public static final String CHAPTER_NUMBER_COLUMN = "chapterNumber";
    public static final String DURATION_COLUMN = "duration";
    public static final String KEY_COLUMN = "key";
    public static final String PATH_COLUMN = "path";
    public static final String DOWNLOAD_STATUS_COLUMN = "downloadStatus";
    public static final String PLAYLIST_TOKEN_COLUMN = "playlistToken";
    /**
     * Takes one ? placeholder bound to a contentId. Because contentId is UNIQUE in the content
     * table, the query returns zero or one row.
     */
    public static final String QUERY_CONTENT_BY_ID = "SELECT * FROM " +
            CONTENT_TABLE + " WHERE " + CONTENT_ID_COLUMN + " = ?";
    /**
     * Keywords meant to follow a column name in an ORDER BY clause.
     */
    public static final String DESCENDING = "DESC";
    public static final String ASCENDING = "ASC";
    //endregion
    public static final String LOCAL_FILE_COLUMN = "localFile";
    /**
     * contentId is NOT NULL UNIQUE, so inserting a second row with the same contentId violates the
     * constraint. size is stored as integer, while runtime, dates and every other metadata column
     * are stored as text.
     */
    private static final String CREATE_CONTENT_TABLE =
            "CREATE TABLE " + CONTENT_TABLE + "( "
                    + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + CONTENT_ID_COLUMN + " text NOT NULL UNIQUE, "
                    + TITLE_COLUMN + " text, "
                    + SUBTITLE_COLUMN + " text, "
                    + DESCRIPTION_COLUMN + " text, "
                    + GENRE_COLUMN + " text, "
                    + GENRE_LIST_COLUMN + " text, "
                    + SERIES_COLUMN + " text, "
                    + AUTHOR_COLUMN + " text, "
                    + NARRATOR_COLUMN + " text, "
                    + PUBLISHER_COLUMN + " text, "
                    + ABRIDGMENT_COLUMN + " text, "
                    + RUNTIME_COLUMN + " text, "
                    + SAMPLE_URL_COLUMN + " text, "
                    + LANGUAGE_COLUMN + " text, "
                    + STREET_DATE_COLUMN + " text, "
                    + GRADE_LEVEL_COLUMN + " text, "
                    + COVER_URL_COLUMN + " text, "
                    + SIZE_COLUMN + " integer, "
                    + CHAPTERIZED_COLUMN + " text, "
                    + COMMON_CORE_COLUMN + " text, "
                    + COPYRIGHT_COLUMN + " text, "
                    + BISAC1_COLUMN + " text, "
                    + BISAC2_COLUMN + " text, "
                    + BISAC3_COLUMN + " text, "
                    + TIMES_BESTSELLER_DATE_COLUMN + " text, "
                    + AWARDS_COLUMN + " text, "
                    + META_DATA_SIGNATURE_COLUMN + " text, "
                    + TITLE_AQUISITION_STATUS_COLUMN + " text);";
    /**
     * A chapter is keyed by the triple contentId, chapterNumber and partNumber. For example, two
     * rows for content "a", part 1, chapter 3 are rejected, while chapter 3 of part 2 is allowed.
     */
    private static final String CREATE_CHAPTER_TABLE =
            "CREATE TABLE " + CHAPTER_TABLE + "( "
                    + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + CONTENT_ID_COLUMN + " text NOT NULL, "
                    + PART_NUMBER_COLUMN + " INTEGER NOT NULL, "
                    + CHAPTER_NUMBER_COLUMN + " INTEGER NOT NULL, "
                    + DURATION_COLUMN + " integer, "
                    + SIZE_COLUMN + " integer, "
                    + KEY_COLUMN + " text, "
                    + PLAYLIST_TOKEN_COLUMN + " text, "
                    + DOWNLOAD_STATUS_COLUMN + " text, "
                    + PATH_COLUMN + " text, "
                    + "UNIQUE (" +
                    CONTENT_ID_COLUMN + "," +
                    CHAPTER_NUMBER_COLUMN + "," +
                    PART_NUMBER_COLUMN +
                    "));";

    private static DatabaseHelper INSTANCE;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call constructs the helper; later calls return that same instance whatever
     * Context they pass, so the first Context is the one kept.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DatabaseHelper(context);
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Timber.i("onCreate");
        // Both tables are created before the indexes because CREATE INDEX needs its table to
        // exist.
        db.execSQL(CREATE_CONTENT_TABLE);
        db.execSQL(CREATE_CHAPTER_TABLE);
        db.execSQL("CREATE INDEX contentId ON " + CONTENT_TABLE + "(" + CONTENT_ID_COLUMN + ")");
        db.execSQL("CREATE INDEX chapterContentId ON " + CHAPTER_TABLE + "(" + CONTENT_ID_COLUMN + ")");
        // This composite index also serves lookups on contentId alone, or on contentId with
        // partNumber, because SQLite can use any leading prefix of the index columns.
        db.execSQL("CREATE INDEX chapterId ON " + CHAPTER_TABLE + "(" + CONTENT_ID_COLUMN + ", " + PART_NUMBER_COLUMN + ", " + CHAPTER_NUMBER_COLUMN + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.i("onUpgrade");
        db.execSQL("ALTER TABLE " + CONTENT_TABLE + " RENAME TO " + CONTENT_TABLE + "_old;");
        db.execSQL("ALTER TABLE " + CHAPTER_TABLE + " RENAME TO " + CHAPTER_TABLE + "_old;");
        db.execSQL(CREATE_CONTENT_TABLE);
        db.execSQL(CREATE_CHAPTER_TABLE);
        db.execSQL("INSERT INTO " + CONTENT_TABLE + " (" +
                CONTENT_ID_COLUMN + ", " +
                TITLE_COLUMN + ", " +
                SUBTITLE_COLUMN + ", " +
                DESCRIPTION_COLUMN + ", " +
                GENRE_COLUMN + ", " +
                AUTHOR_COLUMN + ", " +
                NARRATOR_COLUMN + ", " +
                PUBLISHER_COLUMN + ", " +
                ABRIDGMENT_COLUMN + ", " +
                RUNTIME_COLUMN + ", " +
                SAMPLE_URL_COLUMN + ", " +
                LANGUAGE_COLUMN + ", " +
                STREET_DATE_COLUMN + ", " +
                GRADE_LEVEL_COLUMN + ", " +
                COVER_URL_COLUMN + ", " +
                SIZE_COLUMN + ", " +
                CHAPTERIZED_COLUMN + ", " +
                COMMON_CORE_COLUMN +
                ") SELECT " +
                CONTENT_ID_COLUMN + ", " +
                TITLE_COLUMN + ", " +
                SUBTITLE_COLUMN + ", " +
                DESCRIPTION_COLUMN + ", " +
                GENRE_COLUMN + ", " +
                AUTHOR_COLUMN + ", " +
                NARRATOR_COLUMN + ", " +
                PUBLISHER_COLUMN + ", " +
                ABRIDGMENT_COLUMN + ", " +
                RUNTIME_COLUMN + ", " +
                SAMPLE_URL_COLUMN + ", " +
                LANGUAGE_COLUMN + ", " +
                STREET_DATE_COLUMN + ", " +
                GRADE_LEVEL_COLUMN + ", " +
                COVER_URL_COLUMN + ", " +
                SIZE_COLUMN + ", " +
                CHAPTERIZED_COLUMN + ", " +
                COMMON_CORE_COLUMN + " FROM " + CONTENT_TABLE + "_old");

        // Chapter rows keep their contentId, part and chapter numbers, so they still match their
        // content after the copy. playlistToken is not copied and starts as NULL.
        db.execSQL("INSERT INTO " + CHAPTER_TABLE + " (" +
                CONTENT_ID_COLUMN + ", " +
                PART_NUMBER_COLUMN + ", " +
                CHAPTER_NUMBER_COLUMN + ", " +
                DURATION_COLUMN + ", " +
                SIZE_COLUMN + ", " +
                KEY_COLUMN + ", " +
                PATH_COLUMN + ", " +
                DOWNLOAD_STATUS_COLUMN +
                ") SELECT " +
                CONTENT_ID_COLUMN + ", " +
                PART_NUMBER_COLUMN + ", " +
                CHAPTER_NUMBER_COLUMN + ", " +
                DURATION_COLUMN + ", " +
                SIZE_COLUMN + ", " +
                KEY_COLUMN + ", " +
                PATH_COLUMN + ", " +
                DOWNLOAD_STATUS_COLUMN + " FROM " + CHAPTER_TABLE + "_old");
        // The _old tables are dropped only after both copies have run, so a failing INSERT throws
        // before any old data is removed.
        db.execSQL("DROP TABLE IF EXISTS " + CONTENT_TABLE + "_old");
        db.execSQL("DROP TABLE IF EXISTS " + CHAPTER_TABLE + "_old");
    }

}
