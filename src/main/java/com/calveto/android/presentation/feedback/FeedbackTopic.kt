/*
 * Lists the feedback areas a user can pick, and each entry carries its fixed English label for
 * display.
 */
package com.calveto.android.presentation.feedback

/**
 * User-selectable areas for in-app feedback.
 */
public enum class FeedbackTopic(
  public val displayName: String,
) {
  EBOOK_READER("eBook Reader"),
  AUDIO_PLAYER("Audio Player"),
  BROWSE_SEARCH_BOOKS("Browse / Search Books"),
  LOANS_SAVED_BOOKS("Loans & Saved Books"),
  PROFILE_SETTINGS("Profile & Settings"),
  OTHERS("Others"),
  ;

  public companion object
}
