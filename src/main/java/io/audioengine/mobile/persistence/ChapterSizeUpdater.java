/*
 * Background task that asks the server for each chapter's byte size with HEAD requests and stores
 * the result. Existing chapter rows are updated and new ones are inserted through the persistence
 * engine.
 */
package io.audioengine.mobile.persistence;

import android.database.sqlite.SQLiteConstraintException;
import android.os.AsyncTask;

import io.audioengine.mobile.persistence.model.MobileChapter;
import io.audioengine.model.Chapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

public class ChapterSizeUpdater extends AsyncTask<Void, Void, Void> {
  PersistenceEngine mPersistenceEngine;
  private List<Chapter> mChapters;
  private final OkHttpClient client;

  public ChapterSizeUpdater(PersistenceEngine persistenceEngine,
      List<Chapter> chapters) {
    mPersistenceEngine = persistenceEngine;
    // Copies the caller's list so later changes to it do not affect the iteration in
    // doInBackground.
    mChapters = new ArrayList<>(chapters.size());
    mChapters.addAll(chapters);

    client = new OkHttpClient.Builder().build();
  }

  @Override protected Void doInBackground(Void... params) {
    for (int i = 0, size = mChapters.size(); i < size; i++) {
      updateSize(mChapters.get(i));
    }

    return null;
  }

  private void updateSize(Chapter chapter) {
    final Request request = new Request.Builder().url(chapter.path).head().build();
    try {
      // Takes the Content-Length of the HEAD response. OkHttp reports -1 when the header is
      // absent, and that value is stored as is.
      chapter.size = client.newCall(request).execute().body().contentLength();
      try {
        // Existing rows get only their size updated; otherwise the whole chapter is inserted.
        // Constraint violations from either path are swallowed.
        if (mPersistenceEngine.exists(chapter)) {
          final MobileChapter.Builder mobileChapterBuilder = new MobileChapter.Builder()
              .size(chapter.size);
          mPersistenceEngine.update(chapter, mobileChapterBuilder.build());
        } else {
          mPersistenceEngine.put(chapter);
        }
      } catch (SQLiteConstraintException e) {
        // Constraint violations are ignored.
      }
    } catch (IOException e) {
      // An I/O failure skips only this chapter, and the loop continues with the next one.
      Timber.e("Exception getting chapter size: %s", e.getMessage());
    }
  }
}
