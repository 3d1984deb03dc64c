/*
 * Getter and setter pairs for stored content: its id, title, cover URL and an ordered RealmList of
 * chapter objects.
 */
package io.realm;

import com.calveto.wheelers.data.model.AudioContentChapter;

public interface RContentRealmProxyInterface {
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$coverUrl();
    public void realmSet$coverUrl(String value);
    public RealmList<AudioContentChapter> realmGet$chapters();
    public void realmSet$chapters(RealmList<AudioContentChapter> value);
}
