package com.calveto.wheelers.db.mapper;

/**
 * Interface for mapping from Realm to Entity and vice versa
 */
public interface ObjectMapper<T, E> {
  /**
   * Convert the stored form T to the entity E.
   */
  E transformToE(T t);
  /**
   * Convert the entity E to its stored form T.
   */
  T transformToT(E e);
}
