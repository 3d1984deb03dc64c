/*
 * Ties the shared mapping DAO to content. It stores RContent records and returns Content objects,
 * which ContentMapper converts in both directions.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.Content;
import com.calveto.library.wheelers.db.mapper.ContentMapper;
import com.calveto.library.wheelers.db.realmobj.RContent;

import javax.inject.Inject;

public class ContentDaoImpl extends DaoWithNonRealmImpl<RContent, Content> implements ContentDao {

    @Inject
    public ContentDaoImpl(ContentMapper contentMapper) {
        super(RContent.class, Content.class, contentMapper);
    }

}
