/*
 * Stored form of audio content with an id, title, cover URL and a RealmList of chapters; each
 * realmGet$ or realmSet$ method reads or writes its public field directly.
 */
package com.calveto.wheelers.db.realmobj;

import com.calveto.wheelers.data.model.AudioContentChapter;

import io.realm.RContentRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RContent extends RealmObject implements RContentRealmProxyInterface {

  public String contentId;
  /**
   * This starts out null on a new object; ContentMapper sets an empty list before adding chapters.
   */
  public RealmList<AudioContentChapter> chapters;
  public String title;
  public String coverUrl;

  /**
   * It is returned as a raw RealmList, so callers cast it to get the element type.
   */
  @Override
  public RealmList realmGet$chapters() {
    return chapters;
  }

  @Override
  public String realmGet$contentId() {
    return contentId;
  }

  @Override
  public String realmGet$coverUrl() {
    return coverUrl;
  }

  @Override
  public String realmGet$title() {
    return title;
  }

  @Override
  public void realmSet$chapters(RealmList chapters) {
    this.chapters = chapters;
  }

  @Override
  public void realmSet$contentId(String contentId) {
    this.contentId = contentId;
  }

  @Override
  public void realmSet$coverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  @Override
  public void realmSet$title(String title) {
    this.title = title;
  }
}
