/*
 * Marker interface with no members, implemented by both AudioSettings and its Builder.
 */
package com.calveto.android.data.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AudioSettingsOrBuilder extends MessageLiteOrBuilder {
}
