/*
 * An ArrayList that also declares Serializable, with a fixed serialization version.
 */
package com.calveto.wheelers.db.ORMLiteObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializedList<E> extends ArrayList<E> implements Serializable {

    private static final long serialVersionUID = 2L;
}
