/*
 * Binds the shared mapping DAO to PlayingContent. Objects are stored as RPlayingContent records
 * and read back through PlayingContentMapper.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.PlayingContent;
import com.calveto.library.wheelers.db.mapper.PlayingContentMapper;
import com.calveto.library.wheelers.db.realmobj.RPlayingContent;

import javax.inject.Inject;

public class PlayingContentDaoImpl extends DaoWithNonRealmImpl<RPlayingContent, PlayingContent> implements PlayingContentDao {

    @Inject
    public PlayingContentDaoImpl(PlayingContentMapper playingContentMapper) {
        super(RPlayingContent.class, PlayingContent.class, playingContentMapper);
    }

}
