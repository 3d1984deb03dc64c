package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.Content;

/**
 * Interface for DAO
 *
 */

public interface ContentDao extends Dao<Content> {

}
