package io.audioengine.mobile

import android.database.Cursor
import rx.functions.Func1

/**
 * Sums column 0 over every row; count is reset on each call, so reusing one instance returns
 * only the current cursor's total.
 */
class LongCountMapper : Func1<Cursor, Long> {

  private var count: Long = (0)

  override fun call(cursor: Cursor): Long {
    count = 0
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
