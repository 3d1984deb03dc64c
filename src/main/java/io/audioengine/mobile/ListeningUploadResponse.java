package io.audioengine.mobile;

/**
 * Body of the listening upload answer; only the response status is read.
 */
class ListeningUploadResponse {
}
