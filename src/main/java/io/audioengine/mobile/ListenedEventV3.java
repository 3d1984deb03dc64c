/*
 * Models one listening event in the older V3 format, which carries audiobook, account and checkout
 * ids next to the position fields it inherits. cursorMapper turns a row of the listenedEvents
 * table into an event. ListeningTracker then wraps these events in a ListenedEventsV3Bundle, which
 * Gson serializes under the snake_case names given by @SerializedName.
 */
package io.audioengine.mobile;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import rx.functions.Func1;

class ListenedEventV3 extends BaseListenedEvent {

  @SerializedName("audiobook_id")
  String audiobookId;

  @SerializedName("account_id")
  String accountId;

  @SerializedName("checkout_id")
  String checkoutId;


  /**
   * Each column is read by name through ListeningDb, so a row that lacks any of these columns
   * makes the mapping throw rather than leave a field at its default.
   */
  static final Func1<Cursor, ListenedEventV3> cursorMapper = new Func1<Cursor, ListenedEventV3>() {
    @Override
    public ListenedEventV3 call(Cursor cursor) {
      ListenedEventV3 listenedEventV3 = new ListenedEventV3();
      listenedEventV3.pendingId = ListeningDb.getInt(cursor, "id");
      // The stored contentId column fills audiobookId, which is sent as audiobook_id.
      listenedEventV3.audiobookId = ListeningDb.getString(cursor, "contentId");
      listenedEventV3.accountId = ListeningDb.getString(cursor, "accountId");
      listenedEventV3.checkoutId = ListeningDb.getString(cursor, "checkoutId");
      listenedEventV3.partNumber = ListeningDb.getInt(cursor, "partNumber");
      listenedEventV3.chapterNumber = ListeningDb.getInt(cursor, "chapterNumber");
      listenedEventV3.startPosition = ListeningDb.getLong(cursor, "startPosition");
      listenedEventV3.endPosition = ListeningDb.getLong(cursor, "endPosition");
      listenedEventV3.timestamp = ListeningDb.getString(cursor, "timestamp");
      listenedEventV3.pathToEar = ListeningDb.getString(cursor, "pathToEar");
      listenedEventV3.screenState = ListeningDb.getString(cursor, "screenState");
      return listenedEventV3;
    }
  };

  static final class Builder {

    Builder() {
    }

  }
}
