package com.calveto.library.wheelers.db.ORMLiteObject;

import java.util.ArrayList;

/**
 * Marker for a {@link java.util.List} that can be serialized into the database using ORMLite.
 */
public class SerializedList<E> extends ArrayList<E> {

    /**
     * For serializers
     */
    private static final long serialVersionUID = 2L;
}
