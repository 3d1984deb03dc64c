/*
 * Copies the playback state fields (content id, position, buffered percentage, chapter, duration
 * and part) between the model and the stored record, field by field in both directions. Only
 * reading adds a derived value, the intro flag.
 */
package com.calveto.wheelers.db.mapper;

import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.db.realmobj.RPlayingContent;

import javax.inject.Inject;

/**
 * Used to transform between Realm playing objects and entities
 */
public class PlayingContentMapper implements ObjectMapper<RPlayingContent, PlayingContent> {

  @Inject
  public PlayingContentMapper() {
  }

  @Override
  public RPlayingContent transformToT(PlayingContent playingContent) {
    RPlayingContent rContent = new RPlayingContent();
    rContent.setContentId(playingContent.getContentId());
    rContent.setPosition(playingContent.getPosition());
    rContent.setBufferedPercentage(playingContent.getBufferedPercentage());
    rContent.setChapterNumber(playingContent.getChapterNumber());
    rContent.setDuration(playingContent.getDuration());
    rContent.setPartNumber(playingContent.getPartNumber());
    return rContent;
  }

  @Override
  public PlayingContent transformToE(RPlayingContent rPlayingContent) {
    PlayingContent playingContent = new PlayingContent();
    playingContent.setContentId(rPlayingContent.getContentId());
    playingContent.setPosition(rPlayingContent.getPosition());
    playingContent.setBufferedPercentage(rPlayingContent.getBufferedPercentage());
    playingContent.setChapterNumber(rPlayingContent.getChapterNumber());
    playingContent.setDuration(rPlayingContent.getDuration());
    playingContent.setPartNumber(rPlayingContent.getPartNumber());

    // Part number 0 marks an intro: a record saved at part 0, chapter 3 reads back with hasIntro
    // true, while part 1 gives false. transformToT does not write the flag back, so it is derived
    // again on every read.
    if (rPlayingContent.getPartNumber() == 0){
      playingContent.setHasIntro(true);
    } else {
      playingContent.setHasIntro(false);
    }
    return playingContent;
  }
}
