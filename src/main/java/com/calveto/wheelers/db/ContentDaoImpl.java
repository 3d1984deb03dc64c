/*
 * Stores Content models in Realm by giving DaoWithNonRealmImpl the RContent storage class and a
 * ContentMapper for two-way conversion.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.Content;
import com.calveto.wheelers.db.mapper.ContentMapper;
import com.calveto.wheelers.db.realmobj.RContent;

import javax.inject.Inject;

public class ContentDaoImpl extends DaoWithNonRealmImpl<RContent, Content> implements ContentDao {

    @Inject
    public ContentDaoImpl(ContentMapper objectMapper) {
        super(RContent.class, Content.class, objectMapper);
    }
}
