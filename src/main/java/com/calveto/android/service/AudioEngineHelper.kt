/*
 * Adds shorthand accessors for reading playback extras, engine state and stopwatch time, and for
 * packing a playback event into a Bundle. The bundle from toBundle uses the same "key_position",
 * "key_part" and "key_chapter" keys that the PlaybackStateCompat getters read back.
 */
package com.calveto.android.service

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import com.google.common.base.Stopwatch
import io.audioengine.mobile.PlaybackEngine
import io.audioengine.mobile.PlaybackEvent
import java.util.concurrent.TimeUnit

internal object AudioEngineHelper {

  /**
   * Missing extras, or a missing key, yields 0, so a caller cannot tell "no position" from
   * position zero.
   */
  inline val PlaybackStateCompat.position: Long
    get() = extras?.getLong("key_position") ?: 0

  inline val PlaybackStateCompat.part: Int
    get() = extras?.getInt("key_part", 0) ?: 0

  inline val PlaybackStateCompat.chapter: Int
    get() = extras?.getInt("key_chapter", 0) ?: 0

  inline val PlaybackEngine?.isPlaying: Boolean get() = this?.isPlaying() == true

  inline val PlaybackEngine?.enginePosition: Long get() = this?.getCurrentPosition() ?: 0L

  inline val Stopwatch.elapsedSeconds get() = elapsed(TimeUnit.SECONDS)

  // Stops the stopwatch, ignoring any failure (e.g. when it is not running).
  inline fun Stopwatch.stopSafely() {
    runCatching { stop() }
  }

  /**
   * When chapter is null, part, chapter and content are stored as null values, and the getters
   * above then fall back to their default of 0.
   */
  fun PlaybackEvent.toBundle(): Bundle = bundleOf(
    "key_speed" to speed,
    "key_position" to position,
    "key_part" to chapter?.part,
    "key_chapter" to chapter?.chapter,
    "key_content" to chapter?.contentId
  )

  /**
   * Works on whole seconds, and minutes are not wrapped into hours: 125000 ms gives 125 s and
   * "02:05", while 3725000 ms gives "62:05".
   */
  fun Long.formatTime(): String {
    return String.format(
      "%02d:%02d",
      TimeUnit.MILLISECONDS.toSeconds(this) / 60,
      TimeUnit.MILLISECONDS.toSeconds(this) % 60
    )
  }
}
