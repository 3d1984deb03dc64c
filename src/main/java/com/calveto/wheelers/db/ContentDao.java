/*
 * Specialises the generic Dao contract to the Content model and adds no methods of its own.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.Content;

public interface ContentDao extends Dao<Content> {
}
