/*
 * Declares the get and set accessors Realm uses for a stored audio chapter. Its fields parallel
 * those of Chapter, with path where Chapter has url and no download status.
 */
package io.realm;

public interface com_calveto_library_wheelers_data_model_AudioContentChapterRealmProxyInterface {
    public int realmGet$chapterNumber();
    public void realmSet$chapterNumber(int value);
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public int realmGet$partNumber();
    public void realmSet$partNumber(int value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$playlistToken();
    public void realmSet$playlistToken(String value);
    public long realmGet$size();
    public void realmSet$size(long value);
}
