/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.calveto.android.di;

public abstract class DependencyBase {
}
