/*
 * Holds a playlist's chapters, its expiry date and its token, read from the JSON keys "playlist",
 * "expires" and "playlist_token", and finds chapters by part and chapter number. Lookups scan the
 * chapters list in stored order, so "next" and "previous" mean the neighbours in that list, not
 * the next higher numbers. isLastChapter is built on getNextChapter and turns its no-next-chapter
 * exception into true.
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

import io.audioengine.exceptions.AudioEngineException;
import io.audioengine.exceptions.ChapterNotFoundException;
import io.audioengine.exceptions.NextChapterNotFoundException;
import io.audioengine.exceptions.PreviousChapterNotFoundException;

import java.util.ArrayList;
import java.util.Date;

public class Playlist {

  @SerializedName("expires")
  public Date expirationDate;

  @SerializedName("playlist_token")
  public String token;

  @SerializedName("playlist")
  public ArrayList<Chapter> chapters = new ArrayList<>();

  /**
   * Returns the first chapter, in list order, whose part and chapter numbers both equal the
   * arguments. Integer.equals compares values, so boxed numbers from different sources still
   * match. Null arguments are rejected with IllegalArgumentException before the scan.
   */
  public Chapter getChapter(Integer part, Integer chapter) throws ChapterNotFoundException {
    if (part == null) {
      throw new IllegalArgumentException("Part number cannot be null.");
    }
    if (chapter == null) {
      throw new IllegalArgumentException("Chapter number cannot be null.");
    }
    for (Chapter c : chapters) {
      if (c.partNumber.equals(part) && c.chapterNumber.equals(chapter)) {
        return c;
      }
    }

    throw new ChapterNotFoundException("No chapter found for Part " + part + ", Chapter " + chapter);
  }

  public Chapter getNextChapter(Integer part, Integer chapter) throws NextChapterNotFoundException, ChapterNotFoundException {
      Chapter[] chapterList = chapters.toArray(new Chapter[chapters.size()]);

      if (part == null) {
          throw new IllegalArgumentException("Part number cannot be null.");
      }
      if (chapter == null) {
          throw new IllegalArgumentException("Chapter number cannot be null.");
      }

      for (int i = 0; i < chapterList.length; i++) {

          if (chapterList[i].partNumber.equals(part) && chapterList[i].chapterNumber.equals(chapter)) {
              // Moves to the neighbour after the match. Example: with three chapters and a match
              // at index 2, i becomes 3, which is not below the length, so
              // NextChapterNotFoundException is thrown; a match at index 0 returns index 1.
              i++;

              if (i >= chapterList.length) throw new NextChapterNotFoundException("No next chapter found for Part " + part + ", Chapter " + chapter);

              return chapterList[i];
          }
      }

      // Reached only when no chapter matches at all, which is a different exception from having no
      // next neighbour.
      throw new ChapterNotFoundException("No chapter found for Part " + part + ", Chapter " + chapter);
  }

  public Chapter getPreviousChapter(Integer part, Integer chapter) throws AudioEngineException {
      Chapter[] chapterList = chapters.toArray(new Chapter[chapters.size()]);

      // Unlike getChapter and getNextChapter, null numbers here raise the checked
      // AudioEngineException, so callers must handle it.
      if (part == null) {
          throw new AudioEngineException("Part number cannot be null.");
      }
      if (chapter == null) {
          throw new AudioEngineException("Chapter number cannot be null.");
      }

      for (int i = 0; i < chapterList.length; i++) {

          if (chapterList[i].partNumber.equals(part) && chapterList[i].chapterNumber.equals(chapter)) {
              // A match at index 0 gives -1 and a PreviousChapterNotFoundException; a match at
              // index 2 returns index 1.
              i--;

              if (i < 0 || i >= chapterList.length) throw new PreviousChapterNotFoundException("No previous chapter found for Part " + part + ", Chapter " + chapter);

              return chapterList[i];
          }
      }

      throw new ChapterNotFoundException("No chapter found for Part " + part + ", Chapter " + chapter);
  }

  /**
   * An empty chapters list makes ArrayList.get throw IndexOutOfBoundsException instead of
   * returning null.
   */
  public Chapter getFirstChapter() {
    return chapters.get(0);
  }


    /**
     * Returns true only when the chapter is found at the last list position. A chapter that is not
     * in the list makes ChapterNotFoundException propagate from getNextChapter, and no value is
     * returned.
     */
    public boolean isLastChapter(Chapter chapter) throws ChapterNotFoundException {
        try {
            getNextChapter(chapter.partNumber, chapter.chapterNumber);
            return false;
        } catch (NextChapterNotFoundException e) {
            return true;
        }
    }

}
