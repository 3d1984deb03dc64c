/*
 * Maps between RContent records and Content models; each direction builds a new default object
 * without reading its argument, so a null argument is accepted.
 */
package com.calveto.library.wheelers.db.mapper;

import com.calveto.library.wheelers.data.model.Content;
import com.calveto.library.wheelers.db.realmobj.RContent;

import javax.inject.Inject;

public class ContentMapper implements ObjectMapper<RContent, Content> {

    @Inject
    public ContentMapper() {
    }

    @Override public Content toModel(RContent realmObject) {
        Content bookDetail = new Content();
        return bookDetail;
    }

    @Override public RContent toRealm(Content model) {
        RContent rBookDetail = new RContent();
        return rBookDetail;
    }
}
