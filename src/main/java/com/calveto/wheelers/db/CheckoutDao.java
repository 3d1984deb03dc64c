/*
 * Specialises the generic Dao contract to the Checkout model and adds no methods of its own.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.Checkout;

public interface CheckoutDao extends Dao<Checkout> {
}
