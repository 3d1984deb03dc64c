/*
 * Stores PlayingContent models in Realm. It gives DaoWithNonRealmImpl the RPlayingContent storage
 * class and a PlayingContentMapper, which converts between the two forms.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.db.mapper.PlayingContentMapper;
import com.calveto.wheelers.db.realmobj.RPlayingContent;

import javax.inject.Inject;

public class PlayingContentDaoImpl extends DaoWithNonRealmImpl<RPlayingContent, PlayingContent> implements PlayingContentDao{

    @Inject
    public PlayingContentDaoImpl(PlayingContentMapper objectMapper) {
        super(RPlayingContent.class, PlayingContent.class,objectMapper);
    }
}
