/*
 * Getter and setter pairs that link a book id to one AudioBookDetail object and a list of
 * AudioAuthor objects.
 */
package io.realm;

import com.calveto.wheelers.data.model.AudioAuthor;
import com.calveto.wheelers.data.model.AudioBookDetail;

public interface RAudioBookDetailRealmProxyInterface {
    public String realmGet$bookId();
    public void realmSet$bookId(String value);
    public AudioBookDetail realmGet$mAudioBookDetail();
    public void realmSet$mAudioBookDetail(AudioBookDetail value);
    /**
     * The authors are a RealmList, so they are stored as links to AudioAuthor objects.
     */
    public RealmList<AudioAuthor> realmGet$mAudioAuthors();
    public void realmSet$mAudioAuthors(RealmList<AudioAuthor> value);
}
