/*
 * Pairs a payload of any type with a token in public fields; the empty constructor leaves both
 * null.
 */
package com.calveto.wheelers.data.model;

@SuppressWarnings("ALL")
public class UseCaseModel<T> {
    public String token;
    public T data;

    public UseCaseModel() {
    }

    public UseCaseModel(T data, String token) {
        this.data = data;
        this.token = token;
    }
}
