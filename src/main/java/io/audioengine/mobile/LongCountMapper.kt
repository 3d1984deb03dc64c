package io.audioengine.mobile

import android.database.Cursor
import rx.functions.Func1

/**
 * Sums column 0 over every row; count is never reset, so reusing one instance adds each cursor's
 * total to the last.
 */
class LongCountMapper : Func1<Cursor, Long> {

  private var count: Long = (0)

  override fun call(cursor: Cursor): Long {
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast) {
        count += cursor.getLong(0)
        cursor.moveToNext()
      }
      return count
    } else {
      return 0
    }
  }
}
