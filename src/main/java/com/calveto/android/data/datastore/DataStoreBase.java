/*
 * Empty abstract base type that declares no state or methods for subclasses.
 */
package com.calveto.android.data.datastore;

public abstract class DataStoreBase {
}
