package com.elvelin;

/**
 * This class contains static utility methods for preconditions.
 */
public final class Elvelin {

    /**
     * Throws an {@code IllegalStateException} if the passed expression is false.
     */
    public static void checkState(boolean expression) {
        // Reports only that the state is wrong, because the exception carries no message.
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public interface LazyErrorMessage {
    }

    /**
     * Ensures a non-null reference passed as a parameter to the calling method.
     *
     * @param reference a non-null reference
     * @return a non-null reference
     * @throws NullPointerException when {@code reference} is null
     */
    public static Object requireNonNull(Object reference) {
        // A null reference fails right here, so a caller never carries null further on.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

}
