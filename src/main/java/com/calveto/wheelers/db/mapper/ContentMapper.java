/*
 * Copies content fields between the Content model and its stored RContent form, rebuilding the
 * chapter list one chapter at a time in each direction. Reading builds a new Chapter for each
 * stored AudioContentChapter; writing wraps each Chapter in a new AudioContentChapter inside a
 * fresh RealmList. Chapter order follows the source list both ways.
 */
package com.calveto.wheelers.db.mapper;

import com.calveto.wheelers.data.model.AudioContentChapter;
import com.calveto.wheelers.data.model.Content;
import com.calveto.wheelers.db.realmobj.RContent;

import io.audioengine.model.Chapter;
import io.realm.RealmList;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Used for mapping the Audioengine Content model to something Realm can deal with
 */
public class ContentMapper implements ObjectMapper<RContent, Content> {

  @Inject
  public ContentMapper() {
  }

  @Override
  public Content transformToE(RContent rContent) {
    Content content = new Content();
    content.contentId = rContent.realmGet$contentId();
    content.coverUrl = rContent.realmGet$coverUrl();
    content.title = rContent.realmGet$title();

    content.chapters = new ArrayList<>();
    // The stored chapters come back as a raw RealmList, so the cast gives the loop its element
    // type.
    for (AudioContentChapter realmChapter : (RealmList<AudioContentChapter>) rContent.realmGet$chapters()){
      Chapter chapter = new Chapter();
      chapter.partNumber = realmChapter.realmGet$partNumber();
      chapter.chapterNumber = realmChapter.realmGet$chapterNumber();
      chapter.duration = realmChapter.realmGet$duration();
      chapter.size = realmChapter.realmGet$size();
      chapter.path = realmChapter.realmGet$path();
      chapter.key = realmChapter.realmGet$key();
      chapter.playlistToken = realmChapter.realmGet$playlistToken();

      content.chapters.add(chapter);
    }

    return content;
  }

  @Override
  public RContent transformToT(Content content) {
    RContent rContent = new RContent();
    rContent.realmSet$contentId(content.contentId);
    rContent.realmSet$title(content.title);
    rContent.realmSet$coverUrl(content.coverUrl);

    // An empty list is set before adding, because a new RContent starts with a null chapter list
    // and add() would have nothing to add to.
    rContent.realmSet$chapters(new RealmList<AudioContentChapter>());
    for (Chapter chapter : content.chapters){
      AudioContentChapter audioContentChapter = new AudioContentChapter(chapter);
      rContent.realmGet$chapters().add(audioContentChapter);
    }
    return rContent;
  }
}
