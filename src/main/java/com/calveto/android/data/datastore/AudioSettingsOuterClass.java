/*
 * Empty holder class that declares no fields, methods or constructors.
 */
package com.calveto.android.data.datastore;

public final class AudioSettingsOuterClass {
}
