/*
 * Declares DownloadStatusBus as an empty class with no members.
 */
package io.audioengine.mobile

class DownloadStatusBus
