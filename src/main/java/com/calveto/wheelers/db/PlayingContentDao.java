/*
 * Specialises the generic Dao contract to the PlayingContent model and adds no methods of its own.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.PlayingContent;

public interface PlayingContentDao extends Dao<PlayingContent> {
}
