package com.dranotor.gallego;

/**
 * Represents a supplier of values.
 *
 * @param <T> the type of supplied value.
 */
public interface Supplier<T> {

}
