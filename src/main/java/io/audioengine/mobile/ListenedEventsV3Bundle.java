/*
 * Wraps a batch of V3 events together with the device id, engine info and system info into the
 * JSON body that ListeningService posts to the migrated endpoint; the list is copied into an array
 * for Gson.
 */
package io.audioengine.mobile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class ListenedEventsV3Bundle {

  @SerializedName("udid")
  String udid;

  @SerializedName("audioengine")
  AudioEngineInfo audioEngine;

  @SerializedName("system")
  SystemInfo system;

  @SerializedName("events")
  Object[] events;


  ListenedEventsV3Bundle(String udid, AudioEngineInfo audioEngine, SystemInfo system, List<ListenedEventV3> events) {
    this.udid = udid;
    this.audioEngine = audioEngine;
    this.system = system;
    this.events = events.toArray();
  }
}
