/*
 * Opens the local SQLite store for listening events at schema version 2, as one lazily created
 * instance shared across the process.
 */
package io.audioengine.mobile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ListeningDatabaseHelper extends SQLiteOpenHelper {

  static ListeningDatabaseHelper instance;

  private static final String DATABASE_NAME = "audio-engine-listening.db";
  private static final int DATABASE_VERSION = 2;

  private Context context;

  ListeningDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }

  /**
   * The first caller's context is kept; later calls return that same instance and ignore their
   * argument.
   */
  static ListeningDatabaseHelper getInstance(Context context) {
    if (instance == null) {
      instance = new ListeningDatabaseHelper(context);
    }
    return instance;
  }

  /**
   * A new database gets only the V4 table, so it has no listenedEvents table and V3 queries
   * against it fail with a no such table error.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE listenedEventsv4 (id INTEGER NOT NULL PRIMARY KEY, playlistToken VARCHAR(50), partNumber INT, chapterNumber INT, startPosition BIGINT, endPosition BIGINT, timestamp VARCHAR(50), pathToEar VARCHAR(50), screenState VARCHAR(50), speedControl REAL)");
  }

  /**
   * Only the step from version 1 to 2 does anything, and it adds the V4 table while leaving
   * existing tables untouched, which keeps old V3 rows readable for upload.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (oldVersion == 1 && newVersion == 2) {
      db.execSQL("CREATE TABLE listenedEventsv4 (id INTEGER NOT NULL PRIMARY KEY, playlistToken VARCHAR(50), partNumber INT, chapterNumber INT, startPosition BIGINT, endPosition BIGINT, timestamp VARCHAR(50), pathToEar VARCHAR(50), screenState VARCHAR(50), speedControl REAL)");
    }
  }
}
