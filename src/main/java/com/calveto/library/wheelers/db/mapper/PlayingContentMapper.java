/*
 * Copies playback state field by field between RPlayingContent records and PlayingContent models,
 * and adds a derived intro flag when reading.
 */
package com.calveto.library.wheelers.db.mapper;

import com.calveto.library.wheelers.data.model.PlayingContent;
import com.calveto.library.wheelers.db.realmobj.RPlayingContent;

import javax.inject.Inject;

public class PlayingContentMapper implements ObjectMapper<RPlayingContent, PlayingContent> {

    @Inject
    public PlayingContentMapper() {
    }

    /**
     * Returns a new model on each call; the record is only read.
     */
    @Override public PlayingContent toModel(RPlayingContent realmObject) {
        PlayingContent bookDetail = new PlayingContent();
        bookDetail.setContentId(realmObject.getContentId());
        bookDetail.setPosition(realmObject.getPosition());
        bookDetail.setBufferedPercentage(realmObject.getBufferedPercentage());
        bookDetail.setChapterNumber(realmObject.getChapterNumber());
        bookDetail.setDuration(realmObject.getDuration());
        bookDetail.setPartNumber(realmObject.getPartNumber());
        // Part number 0 marks the intro: part 0 gives hasIntro true, and part 2 gives false.
        if(realmObject.getPartNumber()== 0){
            bookDetail.setHasIntro(true);
        } else {
            bookDetail.setHasIntro(false);
        }
        return bookDetail;
    }

    /**
     * hasIntro is not written to the record; toModel recomputes it from partNumber, so a model
     * whose flag disagrees with its part number loses that flag after a round trip.
     */
    @Override public RPlayingContent toRealm(PlayingContent model) {
        RPlayingContent rPlayingContent = new RPlayingContent();
        rPlayingContent.setContentId(model.getContentId());
        rPlayingContent.setPosition(model.getPosition());
        rPlayingContent.setBufferedPercentage(model.getBufferedPercentage());
        rPlayingContent.setChapterNumber(model.getChapterNumber());
        rPlayingContent.setDuration(model.getDuration());
        rPlayingContent.setPartNumber(model.getPartNumber());
        return rPlayingContent;
    }
}
