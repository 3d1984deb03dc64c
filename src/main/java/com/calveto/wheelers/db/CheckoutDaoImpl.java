/*
 * Stores Checkout objects directly through DaoImpl, because Checkout is itself the Realm class and
 * needs no mapper.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.Checkout;

import javax.inject.Inject;

public class CheckoutDaoImpl extends DaoImpl<Checkout> implements CheckoutDao {
    @Inject
    public CheckoutDaoImpl() {
        super(Checkout.class);
    }
}
