/*
 * The same envelope for V4 events, posted to the analytics endpoint; because the constructor
 * copies the list into a new array, later changes to the list do not reach the bundle.
 */
package io.audioengine.mobile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class ListenedEventsV4Bundle {

  @SerializedName("udid")
  String udid;

  @SerializedName("audioengine")
  AudioEngineInfo audioEngine;

  @SerializedName("system")
  SystemInfo system;

  @SerializedName("events")
  Object[] events;


  ListenedEventsV4Bundle(String udid, AudioEngineInfo audioEngine, SystemInfo system, ArrayList<ListenedEventV4> events) {
    this.udid = udid;
    this.audioEngine = audioEngine;
    this.system = system;
    this.events = events.toArray();
  }
}
