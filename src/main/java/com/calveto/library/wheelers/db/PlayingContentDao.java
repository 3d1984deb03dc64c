package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.PlayingContent;

/**
 * Interface for DAO
 *
 */

public interface PlayingContentDao extends Dao<PlayingContent> {

}
