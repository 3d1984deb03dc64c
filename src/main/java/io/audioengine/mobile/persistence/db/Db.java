package io.audioengine.mobile.persistence.db;

import android.database.Cursor;

import java.util.Date;

/**
 * Reads typed column values from the current row of a cursor; a null column gives null.
 */
public final class Db {

  public static String getString(Cursor cursor, String columnName) {
    // getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the result.
    return getStringAt(cursor, cursor.getColumnIndexOrThrow(columnName));
  }

  public static String getStringAt(Cursor cursor, int columnIndex) {
    return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
  }

  /**
   * Booleans are stored by ContentValues as 1 or 0.
   */
  public static Boolean getBoolean(Cursor cursor, String columnName) {
    int index = cursor.getColumnIndexOrThrow(columnName);
    // Any stored value but 1, e.g. 2, reads as false.
    return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
  }

  public static int getInt(Cursor cursor, String columnName) {
    // No null check here, unlike getString, getBoolean and getDate.
    return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
  }

  public static long getLong(Cursor cursor, String columnName) {
    return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
  }

  /**
   * Dates are stored as epoch milliseconds.
   */
  public static Date getDate(Cursor cursor, String columnName) {
    int index = cursor.getColumnIndexOrThrow(columnName);
    return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
  }

  /**
   * Static helpers only; no instances.
   */
  private Db() {
  }
}
