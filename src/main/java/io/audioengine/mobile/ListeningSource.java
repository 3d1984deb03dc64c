package io.audioengine.mobile;

/**
 * Supplies the device, session and playback details that the tracker attaches to events and
 * uploads.
 */
public interface ListeningSource {

  AudioEngineInfo getAudioEngineInfo();

  String getSessionKey();

  SystemInfo getSystemInfo();

  Float getSpeedControl();

  String getUdid();

  /**
   * V4, replaces the content id, account id, and checkout id fields.
   */
  String getPlaylistToken();

  /**
   * Also present in V3 events.
   */
  String getPathToEar();

}
