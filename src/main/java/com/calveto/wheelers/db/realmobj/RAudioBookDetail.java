/*
 * Stored form of an audiobook: it keeps the whole AudioBookDetail, its book id, and the authors as
 * a separate RealmList. The realmGet$ and realmSet$ methods read and write the public fields
 * directly.
 */
package com.calveto.wheelers.db.realmobj;

import com.calveto.wheelers.data.model.AudioAuthor;
import com.calveto.wheelers.data.model.AudioBookDetail;

import io.realm.RAudioBookDetailRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RAudioBookDetail extends RealmObject implements RAudioBookDetailRealmProxyInterface {

  public String bookId;
  public AudioBookDetail mAudioBookDetail;
  public RealmList<AudioAuthor> mAudioAuthors;

  /**
   * Holds the field name bookId; the constructor fills that field from the detail's own id.
   */
  public static final String PRIMARY_KEY = "bookId";

  public RAudioBookDetail() {
  }

  public RAudioBookDetail(AudioBookDetail mAudioBookDetail) {
    realmSet$mAudioBookDetail(mAudioBookDetail);
    realmSet$bookId(mAudioBookDetail.getBookId());
    // The list is created before the null check, so a detail with no authors gives an empty list
    // rather than null.
    realmSet$mAudioAuthors(new RealmList<AudioAuthor>());
    if (mAudioBookDetail.getAuthors() != null) {
      realmGet$mAudioAuthors().addAll(mAudioBookDetail.getAuthors());
    }
  }

  @Override
  public String realmGet$bookId() {
    return bookId;
  }

  @Override
  public RealmList realmGet$mAudioAuthors() {
    return mAudioAuthors;
  }

  @Override
  public AudioBookDetail realmGet$mAudioBookDetail() {
    return mAudioBookDetail;
  }

  @Override
  public void realmSet$bookId(String bookId) {
    this.bookId = bookId;
  }

  @Override
  public void realmSet$mAudioAuthors(RealmList mAudioAuthors) {
    this.mAudioAuthors = mAudioAuthors;
  }

  @Override
  public void realmSet$mAudioBookDetail(AudioBookDetail mAudioBookDetail) {
    this.mAudioBookDetail = mAudioBookDetail;
  }
}
