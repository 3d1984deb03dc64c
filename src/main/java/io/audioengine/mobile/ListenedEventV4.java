/*
 * Models one listening event in the V4 format, where a playlist token takes the place of the V3
 * ids and the playback speed is recorded. ListeningTracker grows one such event while playback
 * advances. It uses matches to decide whether a new position continues the event, and
 * updateSettings to stamp the latest source settings on it before saving. Builder turns the fields
 * into ContentValues for the listenedEventsv4 table, and cursorMapper reads those rows back for
 * upload.
 */
package io.audioengine.mobile;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import rx.functions.Func1;

class ListenedEventV4 extends BaseListenedEvent {

  @SerializedName("playlist_token")
  String playlistToken;

  @SerializedName("speed_control")
  Float speedControl;


  /**
   * Reverses Builder by reading each listenedEventsv4 column by name into its field; the row's id
   * becomes pendingId, so the uploaded event can later be deleted by it.
   */
  static final Func1<Cursor, ListenedEventV4> cursorMapper = new Func1<Cursor, ListenedEventV4>() {
    @Override
    public ListenedEventV4 call(Cursor cursor) {
      ListenedEventV4 listenedEventV4 = new ListenedEventV4();
      listenedEventV4.pendingId = ListeningDb.getInt(cursor, "id");
      listenedEventV4.playlistToken = ListeningDb.getString(cursor, "playlistToken");
      listenedEventV4.partNumber = ListeningDb.getInt(cursor, "partNumber");
      listenedEventV4.chapterNumber = ListeningDb.getInt(cursor, "chapterNumber");
      listenedEventV4.startPosition = ListeningDb.getLong(cursor, "startPosition");
      listenedEventV4.endPosition = ListeningDb.getLong(cursor, "endPosition");
      listenedEventV4.timestamp = ListeningDb.getString(cursor, "timestamp");
      listenedEventV4.pathToEar = ListeningDb.getString(cursor, "pathToEar");
      listenedEventV4.screenState = ListeningDb.getString(cursor, "screenState");
      listenedEventV4.speedControl = ListeningDb.getFloat(cursor, "speedControl");
      return listenedEventV4;
    }
  };

  ListenedEventV4() {}

  /**
   * Creates the event for a new stretch of listening; only the token is set here, and part,
   * chapter and position go to the base constructor.
   */
  ListenedEventV4(String playlistToken, int part, int chapter, long position) {
    super(part, chapter, position);
    this.playlistToken = playlistToken;
  }

  /**
   * True when token, part and chapter are equal (two null tokens count as equal) and the stored
   * end is 0, 1 or 2 below the new position. Example: with endPosition 100, positions 100, 101 and
   * 102 match, while 103 or 99 do not, so updateProgress starts a new event for those.
   */
  boolean matches(String playlistToken, int partNumber, int chapterNumber, long position) {
    return (Objects.equals(playlistToken, this.playlistToken)) && (this.partNumber == partNumber) && (this.chapterNumber == chapterNumber) && ((this.endPosition == position-1) || (this.endPosition == position-2) || (this.endPosition == position));
  }

  /**
   * Overwrites token, path and speed with the caller's current values, even when those values are
   * null.
   */
  void updateSettings(String playlistToken, String pathToEar, Float playbackSpeed) {
    this.playlistToken = playlistToken;
    this.pathToEar = pathToEar;
    this.speedControl = playbackSpeed;
  }

  public String toString() {
    return "id: " + pendingId + " playlist token: " + playlistToken + " part " + partNumber + " chapter " + chapterNumber;
  }


  static final class Builder {

    /**
     * Each setter puts one column, keyed by its listenedEventsv4 name, into this map; build
     * returns this same map, so later setter calls still change it.
     */
    private final ContentValues values = new ContentValues();

    public ContentValues build() {
      return values;
    }

    public Builder setChapterNumber(Integer chapterNumber) {
      values.put("chapterNumber", chapterNumber);
      return this;
    }

    public Builder setEndPosition(Long endPosition) {
      values.put("endPosition", endPosition);
      return this;
    }

    public Builder setId(Integer id) {
      values.put("id", id);
      return this;
    }

    public Builder setPartNumber(Integer partNumber) {
      values.put("partNumber", partNumber);
      return this;
    }

    public Builder setPathToEar(String pathToEar) {
      values.put("pathToEar", pathToEar);
      return this;
    }

    public Builder setPlaylistToken(String playlistToken) {
      values.put("playlistToken", playlistToken);
      return this;
    }

    public Builder setScreenState(String screenState) {
      values.put("screenState", screenState);
      return this;
    }

    public Builder setSpeedControl(Float speedControl) {
      values.put("speedControl", speedControl);
      return this;
    }

    public Builder setStartPosition(Long startPosition) {
      values.put("startPosition", startPosition);
      return this;
    }

    public Builder setTimestamp(String timestamp) {
      values.put("timestamp", timestamp);
      return this;
    }

  }
}
