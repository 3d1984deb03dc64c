/*
 * Each method reads one typed value from the cursor's current row by column name;
 * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, so the event
 * mappers fail loudly on a schema mismatch.
 */
package io.audioengine.mobile;

import android.database.Cursor;

final class ListeningDb {
  static float getFloat(Cursor cursor, String col) {
    return cursor.getFloat(cursor.getColumnIndexOrThrow(col));
  }

  static int getInt(Cursor cursor, String col) {
    return cursor.getInt(cursor.getColumnIndexOrThrow(col));
  }

  static long getLong(Cursor cursor, String col) {
    return cursor.getLong(cursor.getColumnIndexOrThrow(col));
  }

  static String getString(Cursor cursor, String col) {
    return cursor.getString(cursor.getColumnIndexOrThrow(col));
  }

}
