/*
 * Maps chapter download records to and from the chapters table. The SQL strings select rows either
 * by content or by content, part and chapter. The two Func1 mappers turn one Cursor row into a
 * Chapter or a DownloadStatus, and Builder collects column values for inserts and updates. Column
 * names must agree across all three, and the download status is stored as the enum's name() and
 * read back with valueOf. The mappers read only the row the cursor is on, so the caller moves the
 * cursor.
 */
package io.audioengine.mobile.persistence.model;

import android.content.ContentValues;
import android.database.Cursor;

import io.audioengine.mobile.persistence.db.Db;
import io.audioengine.model.DownloadStatus;

import rx.functions.Func1;

public class MobileChapter extends io.audioengine.model.Chapter {

  @SuppressWarnings("unused")
  private static final String TAG = MobileChapter.class.getSimpleName();

  public static final String TABLE = "chapters";

  public static final String QUERY_STATUS_BY_CONTENT_ID =
      "SELECT downloadStatus FROM " + TABLE
          + " WHERE contentId = ?";

  /**
   * Rows come back ordered by part, then chapter, so part 1 chapter 3 comes before part 2 chapter
   * 1.
   */
  public static final String QUERY_BY_CONTENT_ID =
      "SELECT * FROM " + TABLE
          + " WHERE contentId = ?"
          + " ORDER BY partNumber ASC, chapterNumber ASC";

  public static final String QUERY_STATUS_BY_ID_PART_CHAPTER =
      "SELECT downloadStatus FROM " + TABLE
          + " WHERE contentId = ? AND partNumber = ? AND chapterNumber = ?";

  public static final String QUERY_BY_ID_PART_CHAPTER =
      "SELECT * FROM " + TABLE
          + " WHERE contentId = ? AND partNumber = ? AND chapterNumber = ?";

  /**
   * Where clause for update and delete calls. Its three arguments go in the order contentId,
   * partNumber, chapterNumber, the same order as QUERY_BY_ID_PART_CHAPTER.
   */
  public static final String UPDATE_CLAUSE = "contentId = ? AND partNumber = ? AND chapterNumber = ?";

  public static final Func1<Cursor, io.audioengine.model.Chapter> MAPPER =
      new Func1<Cursor, io.audioengine.model.Chapter>() {
        @Override
        public io.audioengine.model.Chapter call(Cursor cursor) {
          io.audioengine.model.Chapter chapter = new io.audioengine.model.Chapter();
          chapter.contentId = Db.getString(cursor, "contentId");
          chapter.partNumber = Db.getInt(cursor, "partNumber");
          chapter.chapterNumber = Db.getInt(cursor, "chapterNumber");
          // valueOf throws IllegalArgumentException for text that is not a constant name, so this
          // column has to hold values written through Builder.downloadStatus.
          chapter.downloadStatus = DownloadStatus.valueOf(Db.getString(cursor, "downloadStatus"));
          chapter.duration = (long) Db.getInt(cursor, "duration");
          chapter.size = Db.getLong(cursor, "size");
          chapter.key = Db.getString(cursor, "key");
          chapter.path = Db.getString(cursor, "path");
          chapter.playlistToken = Db.getString(cursor, "playlistToken");
          return chapter;
        }
      };

  public static final Func1<Cursor, DownloadStatus> DOWNLOAD_STATUS_MAPPER =
      new Func1<Cursor, DownloadStatus>() {
        @Override
        public DownloadStatus call(Cursor cursor) {
          return DownloadStatus.valueOf(Db.getString(cursor, "downloadStatus"));
        }
      };


  public static final class Builder {

    /**
     * One ContentValues per builder. build() hands back this same instance, so setters called
     * afterwards still change the returned values, and a builder should not be reused for a second
     * row.
     */
    private final ContentValues values = new ContentValues();

    public Builder contentId(String contentId) {
      values.put("contentId", contentId);
      return this;
    }

    public Builder partNumber(Integer partNumber) {
      values.put("partNumber", partNumber);
      return this;
    }

    public Builder chapterNumber(Integer chapterNumber) {
      values.put("chapterNumber", chapterNumber);
      return this;
    }

    public Builder downloadStatus(DownloadStatus status) {
      // Stores name() rather than the ordinal. This matches the valueOf calls in both mappers and
      // the status literals in MobileContent's download query.
      values.put("downloadStatus", status.name());
      return this;
    }

    public Builder duration(Long duration) {
      values.put("duration", duration);
      return this;
    }

    public Builder size(Long size) {
      values.put("size", size);
      return this;
    }

    public Builder path(String path) {
      values.put("path", path);
      return this;
    }

    public Builder key(String key) {
      values.put("key", key);
      return this;
    }

    public Builder playlistToken(String playlistToken) {
      values.put("playlistToken", playlistToken);
      return this;
    }

    public ContentValues build() {
      return values;
    }
  }
}
