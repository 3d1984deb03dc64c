/*
 * Keeps audiobook title metadata, chapter records and per-title download roots in a SQLite
 * database, creating the schema for new installs and migrating older schema versions in onUpgrade.
 * Static Func1 mappers turn the current cursor row into a Content, Chapter or AudioRoot, or into a
 * single string, for callers that run queries. The two nested builders collect column values into
 * ContentValues for writes. List fields such as series are written as comma-joined text and split
 * back into lists by buildContent. getInstance hands out one shared helper, so every caller opens
 * the same database file.
 */
package io.audioengine.mobile;

import io.audioengine.mobile.persistence.db.Db;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import rx.functions.Func1;

import timber.log.Timber;

class DatabaseHelper extends SQLiteOpenHelper {
  private final static String DATABASE_NAME = "audioengine.db";
  /**
   * onUpgrade branches on oldVersion values 3, 4 and 6, so raising this number needs a matching
   * branch there, or a user coming from version 7 will run the else branch of the audio step.
   */
  private final static int DATABASE_VERSION = 7;
  /**
   * Each mapper reads the current row by column name, so the cursor it is given must include every
   * column the matching build method reads.
   */
  final static Func1<Cursor, Content> contentMapper = cursor -> buildContent(cursor);
  final static Func1<Cursor, Chapter> chapterMapper = cursor -> buildChapter(cursor);
  final static Func1<Cursor, AudioRoot> audioRootMapper = cursor -> buildAudioRoot(cursor);

  final static Func1<Cursor, String> contentIdMapper = cursor -> readContentId(cursor);
  final static Func1<Cursor, String> firstStringMapper = cursor -> readFirstString(cursor);
  
  private static DatabaseHelper instance;

  private DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * The Context from the first call is the one the helper is built with; later calls return that
   * same instance and ignore their argument.
   */
  public static DatabaseHelper getInstance(final Context context) {
    if (instance == null) {
      instance = new DatabaseHelper(context);
    }
    return instance;
  }

  /**
   * Rebuilds the audio table from chapters already marked downloaded, so an upgraded install keeps
   * its download locations. It must run after the audio table exists. A path with fewer than two
   * '/' characters makes substring throw, and that exception is not an SQLException, so the catch
   * in onUpgrade does not log it.
   */
  private void populateAudioRoots(final SQLiteDatabase sqLiteDatabase) {

    // The distinct flag and the group-by on contentId give one row per title, so at most one audio
    // row is inserted per contentId and the audio primary key is not violated. The path comes from
    // one of that title's downloaded chapters.
    Cursor cursor = sqLiteDatabase.query(true, "chapters",
      new String[]{"contentId", "path"},
      "downloadStatus = ?", new String[]{DownloadStatus.DOWNLOADED.toString()},
      "contentId", null, null, null);

    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        String contentId = cursor.getString(0);
        String path = cursor.getString(1);

        //Trim the last two path segments off; this is where the audio root ends
        String tempPath = path.substring(0, path.lastIndexOf("/"));
        // Example: "/sd/books/abc/part1/ch01.mp3" gives tempPath "/sd/books/abc/part1", and then
        // downloadRoot "/sd/books/abc".
        String downloadRoot = tempPath.substring(0, tempPath.lastIndexOf("/"));
        sqLiteDatabase.execSQL("INSERT INTO audio (contentId, downloadRoot) values(?, ?)",
          new Object[]{contentId, downloadRoot});
        cursor.moveToNext();
      }
    }
  }

  /**
   * Copies the content columns into a Content.Builder. Columns such as genre, genreList, BISAC1 to
   * BISAC3 and awards exist in the table but are never read here.
   */
  private static Content buildContent(Cursor cursor) {
    final Content.Builder builder = new Content.Builder();
    builder.contentId(Db.getString(cursor, "contentId"));
    builder.title(Db.getString(cursor, "title"));
    builder.subtitle(Db.getString(cursor, "subtitle"));
    builder.description(Db.getString(cursor, "description"));
    builder.coverUrl(Db.getString(cursor, "coverUrl"));
    builder.sampleUrl(Db.getString(cursor, "sampleUrl"));
    builder.gradeLevel(Db.getString(cursor, "gradeLevel"));
    builder.commonCore(Db.getBoolean(cursor, "commonCore"));
    builder.chapterized(Db.getBoolean(cursor, "chapterized"));
    builder.publisher(Db.getString(cursor, "publisher"));

    // Author, narrator and series are kept as one comma-joined string. The regex also drops spaces
    // around each comma, so "A, B ,C" becomes [A, B, C]. When the value is null, the builder field
    // is left unset instead of being given an empty list.
    if (Db.getString(cursor, "author") != null) {
      builder.authors(Arrays.asList(Db.getString(cursor, "author").split("\\s*,\\s*")));
    }
    if (Db.getString(cursor, "narrator") != null) {
      builder.narrators(Arrays.asList(Db.getString(cursor, "narrator").split("\\s*,\\s*")));
    }

    builder.size(Db.getLong(cursor, "size"));
    if (Db.getString(cursor, "series") != null) {
      builder.series(Arrays.asList(Db.getString(cursor, "series").split("\\s*,\\s*")));
    }
    builder.runtime(Db.getString(cursor, "runtime"));
    builder.language(Db.getString(cursor, "language"));
    builder.abridgment(Db.getString(cursor, "abridgment"));
    builder.copyright(Db.getString(cursor, "copyright"));
    builder.titleAcquisitionStatus(Db.getString(cursor, "titleAcquisitionStatus"));
    builder.streetDate(Db.getDate(cursor, "streetDate"));
    builder.timesBestSellerDate(Db.getDate(cursor, "timesBestSellerDate"));
    builder.metaDataSignature(Db.getString(cursor, "metaDataSignature"));

    return builder.build();
  }

  /**
   * downloadStatus is stored as the enum name, which ChapterBuilder writes with name(). Text that
   * matches no constant makes valueOf throw IllegalArgumentException, and a null value falls back
   * to NOT_DOWNLOADED.
   */
  private static Chapter buildChapter(Cursor cursor) {
    Chapter.Builder builder = new Chapter.Builder();
    builder.contentId(Db.getString(cursor, "contentId"));
    builder.partNumber(Db.getInt(cursor, "partNumber"));
    builder.chapterNumber(Db.getInt(cursor, "chapterNumber"));
    if (Db.getString(cursor, "downloadStatus") != null) {
      builder.downloadStatus(DownloadStatus.valueOf(Db.getString(cursor, "downloadStatus")));
    } else {
      builder.downloadStatus(DownloadStatus.NOT_DOWNLOADED);
    }
    builder.duration(Db.getInt(cursor, "duration"));
    builder.size(Db.getLong(cursor, "size"));
    // key and path are passed to the builder only when non-null, so the builder's own defaults
    // apply to chapters that have neither.
    if (Db.getString(cursor, "key") != null) {
      builder.key(Db.getString(cursor, "key"));
    }
    if (Db.getString(cursor, "path") != null) {
      builder.path(Db.getString(cursor, "path"));
    }

    builder.playlistToken(Db.getString(cursor, "playlistToken"));
    return builder.build();
  }

  /**
   * contentId and downloadRoot must be present, or requireNonNull throws NullPointerException.
   * newDownloadRoot may be null, as it is for rows added by populateAudioRoots.
   */
  private static AudioRoot buildAudioRoot(final Cursor cursor) {
    Timber.d("Audio Root cursor size is %d", cursor.getCount());
    return new AudioRoot(Objects.requireNonNull(Db.getString(cursor,
      "contentId")),
      Objects.requireNonNull(Db.getString(cursor,
        "downloadRoot")),
      Db.getString(cursor,
        "newDownloadRoot"));
  }

  private static String readContentId(Cursor cursor) {
    return Db.getString(cursor, "contentId");
  }

  /**
   * Reads column 0 whatever its name, so it only gives a meaningful result for queries that select
   * the wanted string first.
   */
  private static String readFirstString(Cursor cursor) {
    return Db.getStringAt(cursor, 0);
  }

  /**
   * Builds the version 7 schema in one step for a fresh install. The content and chapters
   * definitions must stay identical to the ones onUpgrade recreates, or new and upgraded installs
   * will differ.
   */
  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL("CREATE TABLE content( " +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
      "contentId text NOT NULL UNIQUE, " +
      "title text, " +
      "subtitle text, " +
      "description text, " +
      "genre text, " +
      "genreList text, " +
      "series text, " +
      "author text, " +
      "narrator text, " +
      "publisher text, " +
      "abridgment text, " +
      "runtime text, " +
      "sampleUrl text, " +
      "language text, " +
      "streetDate text, " +
      "gradeLevel text, " +
      "coverUrl text, " +
      "size integer, " +
      "chapterized text, " +
      "commonCore text, " +
      "copyright text, " +
      "BISAC1 text, " +
      "BISAC2 text, " +
      "BISAC3 text, " +
      "timesBestSellerDate text, " +
      "awards text, " +
      "metaDataSignature text, " +
      "titleAcquisitionStatus text" + ");");

    // The UNIQUE constraint allows only one row per contentId, chapterNumber and partNumber, so
    // inserting the same chapter twice fails unless a conflict strategy is used.
    database.execSQL("CREATE TABLE chapters( " +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
      "contentId text NOT NULL, " +
      "partNumber INTEGER NOT NULL, " +
      "chapterNumber INTEGER NOT NULL, " +
      "duration integer, " +
      "size integer, " +
      "key text, " +
      "playlistToken text, " +
      "downloadStatus text, " +
      "path text, " +
      "UNIQUE (contentId," +
      "chapterNumber," +
      "partNumber)" + ");");

    // Holds one row per title, keyed by contentId, with the directory its files were downloaded
    // under and an optional second root in newDownloadRoot.
    database.execSQL("CREATE TABLE audio(contentId TEXT PRIMARY KEY, downloadRoot TEXT, newDownloadRoot TEXT);");
    database.execSQL("CREATE INDEX contentId"
      + " ON content(contentId)");

    database.execSQL("CREATE INDEX chapterContentId"
      + " ON chapters(contentId)");

    // This composite index matches lookups of a single chapter by contentId, partNumber and
    // chapterNumber. The chapterContentId index serves lookups of all chapters of a title.
    database.execSQL("CREATE INDEX chapterId"
      + " ON chapters(contentId"
      + ", partNumber"
      + ", chapterNumber)");
  }

  /**
   * Steps run from oldest to newest. Versions up to 4 rebuild content and chapters first. Every
   * version then reaches the audio step: 6 only adds a column, and any other value, including 5,
   * creates the audio table and fills it.
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    Timber.e("Old version %d. New version %d", oldVersion, newVersion);
    // Any SQLException is logged and the rest of the steps are skipped. It is then rethrown to the
    // caller, so the upgrade is rolled back.
    try {
      if (oldVersion <= 4) {
        database.execSQL("ALTER TABLE content"
          + " RENAME TO content_old;");
        database.execSQL("ALTER TABLE chapters"
          + " RENAME TO chapters_old;");

        database.execSQL("CREATE TABLE content( " +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "contentId text NOT NULL UNIQUE, " +
          "title text, " +
          "subtitle text, " +
          "description text, " +
          "genre text, " +
          "genreList text, " +
          "series text, " +
          "author text, " +
          "narrator text, " +
          "publisher text, " +
          "abridgment text, " +
          "runtime text, " +
          "sampleUrl text, " +
          "language text, " +
          "streetDate text, " +
          "gradeLevel text, " +
          "coverUrl text, " +
          "size integer, " +
          "chapterized text, " +
          "commonCore text, " +
          "copyright text, " +
          "BISAC1 text, " +
          "BISAC2 text, " +
          "BISAC3 text, " +
          "timesBestSellerDate text, " +
          "awards text, " +
          "metaDataSignature text, " +
          "titleAcquisitionStatus text" + ");");

        database.execSQL("CREATE TABLE chapters( " +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "contentId text NOT NULL, " +
          "partNumber INTEGER NOT NULL, " +
          "chapterNumber INTEGER NOT NULL, " +
          "duration integer, " +
          "size integer, " +
          "key text, " +
          "playlistToken text, " +
          "downloadStatus text, " +
          "path text, " +
          "UNIQUE (contentId," +
          "chapterNumber," +
          "partNumber)" + ");");

        database.execSQL("INSERT INTO content (" +
          "contentId, " +
          "title, " +
          "subtitle, " +
          "description, " +
          "genre, " +
          "author, " +
          "narrator, " +
          "publisher, " +
          "abridgment, " +
          "runtime, " +
          "sampleUrl, " +
          "language, " +
          "streetDate, " +
          "gradeLevel, " +
          "coverUrl, " +
          "size, " +
          "chapterized, " +
          "commonCore)" +
          " SELECT " +
          "contentId, " +
          "title, " +
          "subtitle, " +
          "description, " +
          "genre, " +
          "author, " +
          "narrator, " +
          "publisher, " +
          "abridgment, " +
          "runtime, " +
          "sampleUrl, " +
          "language, " +
          "streetDate, " +
          "gradeLevel, " +
          "coverUrl, " +
          "size, " +
          "chapterized, " +
          "commonCore FROM content_old");

        // Versions 3 and below have no playlistToken column in chapters_old, so selecting it would
        // fail. Version 4 copies it across.
        if (oldVersion <= 3) {
          database.execSQL("INSERT INTO chapters (" +
            "contentId, " +
            "partNumber, " +
            "chapterNumber, " +
            "duration, " +
            "size, " +
            "key, " +
            "path, " +
            "downloadStatus)" +
            " SELECT " +
            "contentId, " +
            "partNumber, " +
            "chapterNumber, " +
            "duration, " +
            "size, " +
            "key, " +
            "path, " +
            "downloadStatus FROM chapters_old");
        } else {
          database.execSQL("INSERT INTO chapters (" +
            "contentId, " +
            "partNumber, " +
            "chapterNumber, " +
            "duration, " +
            "size, " +
            "key, " +
            "playlistToken, " +
            "path, " +
            "downloadStatus)" +
            " SELECT " +
            "contentId, " +
            "partNumber, " +
            "chapterNumber, " +
            "duration, " +
            "size, " +
            "key, " +
            "playlistToken, " +
            "path, " +
            "downloadStatus FROM chapters_old");
        }

        // The old tables are dropped only after both copies succeed. If a copy fails, the
        // exception skips these drops.
        database.execSQL("DROP TABLE IF EXISTS content_old");
        database.execSQL("DROP TABLE IF EXISTS chapters_old");
      }

      // A version 6 database already has the audio table and its rows, so only the new column is
      // added and the existing roots are kept.
      if(oldVersion == 6){
        database.execSQL("ALTER TABLE audio ADD COLUMN "
          + "newDownloadRoot TEXT;");
      }else {
        database.execSQL("CREATE TABLE audio(contentId TEXT PRIMARY KEY, downloadRoot TEXT, newDownloadRoot TEXT);");
        populateAudioRoots(database);
      }
    } catch (SQLException e) {
      Timber.e("Exception upgrading database: %s", e.getMessage());
      throw e;
    }
  }

  /**
   * Each setter puts one value under its column name and returns this for chaining. build returns
   * the same ContentValues object, not a copy, so setters called after build still change what was
   * returned. Null Integer or Long arguments are stored as null values.
   */
  static public final class ChapterBuilder {
    private final ContentValues values = new ContentValues();

    public ContentValues build() {
      return values;
    }

    public ChapterBuilder setChapterNumber(Integer chapterNumber) {
      values.put("chapterNumber", chapterNumber);
      return this;
    }

    public ChapterBuilder setContentId(String contentId) {
      values.put("contentId", contentId);
      return this;
    }

    /**
     * Writes name() so that buildChapter's valueOf can read it back. A null status throws
     * NullPointerException here.
     */
    public ChapterBuilder setDownloadStatus(DownloadStatus status) {
      values.put("downloadStatus", status.name());
      return this;
    }

    public ChapterBuilder setDuration(Long duration) {
      values.put("duration", duration);
      return this;
    }

    public ChapterBuilder setKey(String key) {
      values.put("key", key);
      return this;
    }

    public ChapterBuilder setPartNumber(Integer partNumber) {
      values.put("partNumber", partNumber);
      return this;
    }

    public ChapterBuilder setPlaylistToken(String playlistToken) {
      values.put("playlistToken", playlistToken);
      return this;
    }

    public ChapterBuilder setSize(Long size) {
      values.put("size", size);
      return this;
    }

    public ChapterBuilder setPath(String path) {
      values.put("path", path);
      return this;
    }

  }

  /**
   * Collects content columns in the same way as ChapterBuilder and shares its rule that build
   * returns the live ContentValues object. Only the columns that have setters can be written
   * through it.
   */
  static public final class ContentBuilder {
    private final ContentValues values = new ContentValues();

    public ContentBuilder setAbridgment(String abridgment) {
      values.put("abridgment", abridgment);
      return this;
    }

    public ContentBuilder setTitleAcquisitionStatus(String titleAcquisitionStatus) {
      values.put("titleAcquisitionStatus", titleAcquisitionStatus);
      return this;
    }


    public ContentValues build() {
      return values;
    }

    public ContentBuilder setChapterized(Boolean chapterized) {
      values.put("chapterized", chapterized);
      return this;
    }

    public ContentBuilder setCommonCore(Boolean commonCore) {
      values.put("commonCore", commonCore);
      return this;
    }

    public ContentBuilder setContentId(String contentId) {
      values.put("contentId", contentId);
      return this;
    }

    public ContentBuilder setCopyright(String copyright) {
      values.put("copyright", copyright);
      return this;
    }

    public ContentBuilder setCoverUrl(String coverUrl) {
      values.put("coverUrl", coverUrl);
      return this;
    }

    public ContentBuilder setDescription(String description) {
      values.put("description", description);
      return this;
    }


    public ContentBuilder setGradeLevel(String gradeLevel) {
      values.put("gradeLevel", gradeLevel);
      return this;
    }

    public ContentBuilder setLanguage(String language) {
      values.put("language", language);
      return this;
    }

    public ContentBuilder setMetaDataSignature(String metaDataSignature) {
      values.put("metaDataSignature", metaDataSignature);
      return this;
    }

    public ContentBuilder setPublisher(String publisher) {
      values.put("publisher", publisher);
      return this;
    }


    public ContentBuilder setRuntime(String runtime) {
      values.put("runtime", runtime);
      return this;
    }

    public ContentBuilder setSampleUrl(String sampleUrl) {
      values.put("sampleUrl", sampleUrl);
      return this;
    }

    /**
     * The joined string is what buildContent later splits on commas, so a series name that itself
     * contains a comma comes back as two entries.
     */
    public ContentBuilder setSeries(List<String> series) {
      values.put("series", StringUtils.joinWithComma(series));
      return this;
    }

    public ContentBuilder setSize(Long size) {
      values.put("size", size);
      return this;
    }

    /**
     * The date is stored as epoch milliseconds. A null date leaves the key out instead of writing
     * null, so an update built this way keeps the value already stored.
     */
    public ContentBuilder setStreetDate(Date streetDate) {
      if (streetDate != null) {
        values.put("streetDate", streetDate.getTime());
      }
      return this;
    }


    public ContentBuilder setSubtitle(String subtitle) {
      values.put("subtitle", subtitle);
      return this;
    }

    /**
     * Follows the same rule as setStreetDate: milliseconds are written for a non-null date, and a
     * null date leaves the column out of the values.
     */
    public ContentBuilder setTimesBestSellerDate(Date timesBestSellerDate) {
      if (timesBestSellerDate != null) {
        values.put("timesBestSellerDate", timesBestSellerDate.getTime());
      }
      return this;
    }

    public ContentBuilder setTitle(String title) {
      values.put("title", title);
      return this;
    }
  }
}
