/*
 * Stores AudioBookDetail models in Realm. It hands DaoWithNonRealmImpl the RAudioBookDetail
 * storage class and an AudioBookMapper, which converts between the model and the stored form in
 * both directions.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.AudioBookDetail;
import com.calveto.wheelers.db.mapper.AudioBookMapper;
import com.calveto.wheelers.db.realmobj.RAudioBookDetail;

import javax.inject.Inject;

public class AudioBookDetailDaoImpl extends DaoWithNonRealmImpl<RAudioBookDetail, AudioBookDetail> implements AudioBookDetailDao{

    @Inject
    public AudioBookDetailDaoImpl(AudioBookMapper objectMapper) {
        super(RAudioBookDetail.class, AudioBookDetail.class, objectMapper);
    }
}
