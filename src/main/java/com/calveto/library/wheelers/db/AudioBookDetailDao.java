package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.AudioBookDetail;

/**
 * Interface for DAO
 *
 */

public interface AudioBookDetailDao extends Dao<AudioBookDetail> {

}
