package com.dranotor.gallego;

import java.io.Serializable;

/**
 * An immutable object that holds either one non-null reference or nothing.
 *
 * @param <T> the type of the held reference.
 */
public final class Optional<T> implements Serializable {

    private static final long serialVersionUID = 0;

    private static final Optional<Object> ABSENT = new Optional<Object>(null);

    private final T reference;

    private Optional(T reference) {
        this.reference = reference;
    }

    /**
     * An Optional holding the given reference, which must not be null.
     */
    public static <T> Optional<T> of(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return new Optional<T>(reference);
    }

    /**
     * An Optional holding the given reference, or an empty one when it is null.
     */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> fromNullable(T nullableReference) {
        return nullableReference == null ? (Optional<T>) ABSENT : new Optional<T>(nullableReference);
    }

    public boolean isPresent() {
        return reference != null;
    }

    /**
     * The held reference; throws IllegalStateException when there is none.
     */
    public T get() {
        if (reference == null) {
            throw new IllegalStateException("no value present");
        }
        return reference;
    }
}
