/*
 * Two-way conversion contract between a stored record type T and a model type E.
 */
package com.calveto.library.wheelers.db.mapper;

public interface ObjectMapper<T,E> {
    public E toModel(T detailResult);
    public T toRealm(E model);
}
