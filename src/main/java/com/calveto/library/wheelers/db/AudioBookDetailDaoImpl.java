/*
 * Binds the shared mapping DAO to audio book details. Finds and saves store RAudioBookDetail
 * records and hand back AudioBookDetail objects, converted by AudioBookMapper.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.AudioBookDetail;
import com.calveto.library.wheelers.db.mapper.AudioBookMapper;
import com.calveto.library.wheelers.db.realmobj.RAudioBookDetail;

import javax.inject.Inject;

public class AudioBookDetailDaoImpl extends DaoWithNonRealmImpl<RAudioBookDetail, AudioBookDetail> implements AudioBookDetailDao {

    @Inject
    public AudioBookDetailDaoImpl(AudioBookMapper mapper) {
        super(RAudioBookDetail.class, AudioBookDetail.class, mapper);
    }

}
