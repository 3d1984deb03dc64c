/*
 * Maps content metadata to and from the content table and derives one overall download state from
 * its chapter rows. MAPPER reads one content row into a Content, and Builder assembles
 * ContentValues using the same column names. DOWNLOAD_STATUS_MAPPER folds a cursor of chapter
 * statuses into one DownloadStatus. QUERY_DOWNLOADING_AND_DOWNLOADED_IDS joins this table with the
 * chapters table to list content that has any chapter downloading or downloaded. Some column names
 * differ from the Content fields (subtitle, abridgment, metaDataSignature,
 * titleAcquisitionStatus), and MAPPER and Builder must change them together.
 */
package io.audioengine.mobile.persistence.model;

import android.content.ContentValues;
import android.database.Cursor;

import io.audioengine.mobile.persistence.db.Db;
import io.audioengine.mobile.persistence.util.StringUtils;
import io.audioengine.model.DownloadStatus;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.functions.Func1;

import timber.log.Timber;

public class MobileContent extends io.audioengine.model.Content {

  public static final String TABLE = "content";

  public static final String QUERY_BY_ID =
      "SELECT * FROM " + TABLE
          + " WHERE contentId = ?";

  public static final String UPDATE_BY_ID = "contentId = ?";

  /**
   * Implicit join on contentId. DISTINCT keeps one row per content even when several chapters
   * match, so content with 3 downloaded chapters appears once. The status literals come from
   * name(), the same form that MobileChapter.Builder stores.
   */
  public static final String QUERY_DOWNLOADING_AND_DOWNLOADED_IDS =
      "SELECT DISTINCT"
          + " " + TABLE + "." + "contentId"
          + " FROM " + TABLE + ", " + MobileChapter.TABLE
          + " WHERE"
          + " (" + MobileChapter.TABLE + ".downloadStatus = '" + DownloadStatus.DOWNLOADING.name() + "'"
          + " OR " + MobileChapter.TABLE + ".downloadStatus = '" + DownloadStatus.DOWNLOADED.name() + "')"
          + " AND " + MobileChapter.TABLE + ".contentId = "
          + "" + TABLE + "." + "contentId";

  public static final Func1<Cursor, io.audioengine.model.Content> MAPPER =
      new Func1<Cursor, io.audioengine.model.Content>() {
        @Override
        public io.audioengine.model.Content call(Cursor cursor) {
          // Only logs the row count. The mapper reads the single row the cursor is on and does not
          // move the cursor.
          Timber.d("Inside MAPPER. Cursor count is " + cursor.getCount());
          io.audioengine.model.Content content = new io.audioengine.model.Content();
          content.contentId = Db.getString(cursor, "contentId");
          content.title = Db.getString(cursor, "title");
          content.subTitle = Db.getString(cursor, "subtitle");
          content.description = Db.getString(cursor, "description");
          content.coverUrl = Db.getString(cursor, "coverUrl");
          content.sampleUrl = Db.getString(cursor, "sampleUrl");
          content.gradeLevel = Db.getString(cursor, "gradeLevel");
          content.commonCore = Db.getBoolean(cursor, "commonCore");
          content.chapterized = Db.getBoolean(cursor, "chapterized");
          content.publisher = Db.getString(cursor, "publisher");
          // List columns are split on commas with the surrounding whitespace dropped, so "A , B"
          // becomes [A, B]. A name that itself contains a comma comes back as two entries. The
          // result of Arrays.asList is fixed-size, so adding to it throws. A null column leaves
          // the field unset.
          if (Db.getString(cursor, "author") != null) {
            content.authors = Arrays.asList(Db.getString(cursor, "author").split("\\s*,\\s*"));
          }
          if (Db.getString(cursor, "narrator") != null) {
            content.narrators = Arrays.asList(Db.getString(cursor, "narrator").split("\\s*,\\s*"));
          }
          content.size = Db.getLong(cursor, "size");
          if (Db.getString(cursor, "series") != null) {
            content.series = Arrays.asList(Db.getString(cursor, "series").split("\\s*,\\s*"));
          }
          content.runtime = Db.getString(cursor, "runtime");
          content.language = Db.getString(cursor, "language");
          content.abridgement = Db.getString(cursor, "abridgment");
          content.copyright = Db.getString(cursor, "copyright");
          // The column is read as titleAcquisitionStatus, the same key that
          // Builder.aquisitionStatus writes, and it is stored into the field spelled
          // titleAcquisitionStastus.
          content.titleAcquisitionStastus = Db.getString(cursor, "titleAcquisitionStatus");
          content.streetDate = Db.getDate(cursor, "streetDate");
          content.timesBestSellerDate = Db.getDate(cursor, "timesBestSellerDate");
          content.metadataSignature = Db.getString(cursor, "metaDataSignature");

          return content;
        }
      };

  // Combines the statuses of all chapter rows into one status for the content.
  public static final Func1<Cursor, DownloadStatus> DOWNLOAD_STATUS_MAPPER =
      new Func1<Cursor, DownloadStatus>() {
        @Override
        public DownloadStatus call(Cursor cursor) {
          // One flag per known status. Rows with any other status set no flag, so they do not
          // affect the result.
          boolean isDownloading = false;
          boolean isPaused = false;
          boolean isDownloaded = false;
          boolean isNotDownloaded = false;

          // The loop starts at the cursor's current position and stops after the last row, so the
          // caller must place the cursor on the first row or the earlier rows are skipped. It
          // leaves the cursor past the end.
          while (!cursor.isAfterLast()) {
            if (Db.getString(cursor, "downloadStatus").equals(DownloadStatus.DOWNLOADING.toString())) {
              isDownloading = true;
            } else if (Db.getString(cursor, "downloadStatus").equals(DownloadStatus.PAUSED.toString())) {
              isPaused = true;
            } else if (Db.getString(cursor, "downloadStatus").equals(DownloadStatus.DOWNLOADED.toString())) {
              isDownloaded = true;
            } else if (Db.getString(cursor, "downloadStatus").equals(DownloadStatus.NOT_DOWNLOADED.toString())) {
              isNotDownloaded = true;
            }
            cursor.moveToNext();
          }

          // Priority order: any DOWNLOADING chapter wins. Otherwise a PAUSED chapter, or a mix of
          // downloaded and not-downloaded chapters, counts as PAUSED. For example, rows DOWNLOADED
          // and NOT_DOWNLOADED give PAUSED, all rows DOWNLOADED give DOWNLOADED, and no rows give
          // NOT_DOWNLOADED.
          if (isDownloading) {
            return DownloadStatus.DOWNLOADING;
          } else if (isPaused || (isDownloaded && isNotDownloaded)) {
            return DownloadStatus.PAUSED;
          } else if (isNotDownloaded) {
            return DownloadStatus.NOT_DOWNLOADED;
          } else if (isDownloaded) {
            return DownloadStatus.DOWNLOADED;
          } else {
            return DownloadStatus.NOT_DOWNLOADED;
          }
        }
      };

  public static final class Builder {

    /**
     * build() returns this same ContentValues, so each builder belongs to one row, and later
     * setter calls still change what was returned.
     */
    private final ContentValues values = new ContentValues();

    public Builder contentId(String contentId) {
      values.put("contentId", contentId);
      return this;
    }

    public Builder title(String title) {
      values.put("title", title);
      return this;
    }

    public Builder subTitle(String subTitle) {
      values.put("subtitle", subTitle);
      return this;
    }

    public Builder description(String description) {
      values.put("description", description);
      return this;
    }

    public Builder coverUrl(String coverUrl) {
      values.put("coverUrl", coverUrl);
      return this;
    }

    public Builder genre(String genre) {
      values.put("genre", genre);
      return this;
    }

    public Builder copyright(String copyright) {
      values.put("copyright", copyright);
      return this;
    }

    public Builder gradeLevel(String gradeLevel) {
      values.put("gradeLevel", gradeLevel);
      return this;
    }

    public Builder chapterized(Boolean chapterized) {
      // ContentValues keeps the Boolean as given, so a null puts an explicit null into the column.
      values.put("chapterized", chapterized);
      return this;
    }

    public Builder commonCore(Boolean commonCore) {
      values.put("commonCore", commonCore);
      return this;
    }

    public Builder author(List<String> author) {
      // Lists are flattened to one text value by StringUtils.concatAttributeList. MAPPER later
      // splits that text on commas to rebuild the list.
      values.put("author", StringUtils.concatAttributeList(author));
      return this;
    }

    public Builder narrator(List<String> narrator) {
      values.put("narrator", StringUtils.concatAttributeList(narrator));
      return this;
    }

    public Builder series(List<String> series) {
      values.put("series", StringUtils.concatAttributeList(series));
      return this;
    }

    public Builder aquisitionStatus(String titleAcquisitionStatus) {
      values.put("titleAcquisitionStatus", titleAcquisitionStatus);
      return this;
    }

    public Builder publisher(String publisher) {
      values.put("publisher", publisher);
      return this;
    }

    public Builder size(Long size) {
      values.put("size", size);
      return this;
    }

    public Builder runtime(String runtime) {
      values.put("runtime", runtime);
      return this;
    }

    public Builder language(String language) {
      values.put("language", language);
      return this;
    }

    public Builder sampleUrl(String sampleUrl) {
      values.put("sampleUrl", sampleUrl);
      return this;
    }

    public Builder abridgement(String abridgement) {
      // Written under the column name abridgment, which is the name MAPPER reads back into
      // abridgement.
      values.put("abridgment", abridgement);
      return this;
    }

    public Builder metadataSignature(String metadataSignature) {
      values.put("metaDataSignature", metadataSignature);
      return this;
    }

    public Builder streetDate(Date streetDate) {
      // A null date adds no key at all, so on an update the column keeps its old value instead of
      // being cleared. A set date is stored as epoch milliseconds from getTime().
      if (streetDate != null) {
        values.put("streetDate", streetDate.getTime());
      }
      return this;
    }

    public Builder timesBestSellerDate(Date timesBestSellerDate) {
      if (timesBestSellerDate != null) {
        values.put("timesBestSellerDate", timesBestSellerDate.getTime());
      }
      return this;
    }

    public ContentValues build() {
      return values;
    }
  }
}
