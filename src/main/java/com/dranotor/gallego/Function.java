package com.dranotor.gallego;

/**
 * A function.
 *
 * @param <F> the argument value type.
 * @param <T> the return value type.
 */
public interface Function<F, T> {

}
