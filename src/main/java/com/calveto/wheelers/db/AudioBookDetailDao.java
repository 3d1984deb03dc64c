/*
 * Specialises the generic Dao contract to the AudioBookDetail model and adds no methods of its
 * own.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.AudioBookDetail;

public interface AudioBookDetailDao extends Dao<AudioBookDetail> {
}
