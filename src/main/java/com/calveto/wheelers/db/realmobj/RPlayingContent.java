/*
 * Stored playback state for one piece of content: id, part and chapter numbers, duration, position
 * and buffered percentage. The public getters and setters route through the realmGet$ and
 * realmSet$ methods rather than touching the fields, and those methods read or write the fields
 * directly.
 */
package com.calveto.wheelers.db.realmobj;

import io.realm.RPlayingContentRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Used to store the info for the book the user is playing
 */
public class RPlayingContent extends RealmObject implements RPlayingContentRealmProxyInterface {

  /**
   * The fields are package-private, so classes outside this package go through the accessors
   * below.
   */
  String contentId;
  /**
   * PlayingContentMapper reads part 0 as content that has an intro.
   */
  int partNumber;
  int chapterNumber;
  long duration;
  long position;
  /**
   * This is held as an int percentage; nothing here limits its range.
   */
  int bufferedPercentage;

  /**
   * It reads through the interface method rather than the field, so any override of
   * realmGet$contentId takes effect.
   */
  public String getContentId() {
    return realmGet$contentId();
  }

  /**
   * Writes go through realmSet$contentId for the same reason as the getters.
   */
  public void setContentId(String contentId) {
    realmSet$contentId(contentId);
  }

  public int getPartNumber() {
    return realmGet$partNumber();
  }

  public void setPartNumber(int partNumber) {
    realmSet$partNumber(partNumber);
  }

  public int getChapterNumber() {
    return realmGet$chapterNumber();
  }

  public void setChapterNumber(int chapterNumber) {
    realmSet$chapterNumber(chapterNumber);
  }

  public long getDuration() {
    return realmGet$duration();
  }

  public void setDuration(long duration) {
    realmSet$duration(duration);
  }

  public long getPosition() {
    return realmGet$position();
  }

  public void setPosition(long position) {
    realmSet$position(position);
  }

  public int getBufferedPercentage() {
    return realmGet$bufferedPercentage();
  }

  public void setBufferedPercentage(int bufferedPercentage) {
    realmSet$bufferedPercentage(bufferedPercentage);
  }

  @Override
  public int realmGet$bufferedPercentage() {
    return bufferedPercentage;
  }

  @Override
  public int realmGet$chapterNumber() {
    return chapterNumber;
  }

  @Override
  public String realmGet$contentId() {
    return contentId;
  }

  @Override
  public long realmGet$duration() {
    return duration;
  }

  @Override
  public int realmGet$partNumber() {
    return partNumber;
  }

  @Override
  public long realmGet$position() {
    return position;
  }

  @Override
  public void realmSet$bufferedPercentage(int bufferedPercentage) {
    this.bufferedPercentage = bufferedPercentage;
  }

  @Override
  public void realmSet$chapterNumber(int chapterNumber) {
    this.chapterNumber = chapterNumber;
  }

  @Override
  public void realmSet$contentId(String contentId) {
    this.contentId = contentId;
  }

  @Override
  public void realmSet$duration(long duration) {
    this.duration = duration;
  }

  @Override
  public void realmSet$partNumber(int partNumber) {
    this.partNumber = partNumber;
  }

  @Override
  public void realmSet$position(long position) {
    this.position = position;
  }
}
