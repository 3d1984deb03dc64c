/*
 * Getter and setter pairs for playback state: content id, chapter and part numbers, position,
 * duration, intro flag and buffered percentage.
 */
package io.realm;

public interface PlayingContentRealmProxyInterface {
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    public int realmGet$chapterNumber();
    public void realmSet$chapterNumber(int value);
    public int realmGet$partNumber();
    public void realmSet$partNumber(int value);
    /**
     * Position and duration are longs held in the same unit as each other.
     */
    public long realmGet$position();
    public void realmSet$position(long value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public boolean realmGet$hasIntro();
    public void realmSet$hasIntro(boolean value);
    public int realmGet$bufferedPercentage();
    public void realmSet$bufferedPercentage(int value);
}
