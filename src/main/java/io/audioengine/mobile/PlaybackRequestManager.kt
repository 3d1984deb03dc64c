/*
 * Turns incoming playback requests into calls on the injected media player, and exposes that
 * player's events, state, chapter, position and speed. A play request first announces a preparing
 * event and state. It then builds a chapter list from persisted download data alone when the
 * content is fully downloaded; otherwise it zips persisted chapters with the playlist fetched from
 * the API and prefers downloaded copies. The list goes to the player, or an error event is posted
 * when the requested chapter is missing. Separately, a subscription made at construction watches
 * download failures for the content the player currently holds and refreshes the matching playlist
 * entries.
 */
package io.audioengine.mobile

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

internal class PlaybackRequestManager(private val audioEngineConfig: AudioEngineConfig) : AEKoinComponent(), Observer<Any> {

    /**
     * Koin resolves these lazily on first access; the service and the player are created with this
     * manager's config as a parameter.
     */
    private val audioEngineService: AudioEngineService by inject { parametersOf(audioEngineConfig) }
    private val persistenceEngine: PersistenceEngine by inject()
    private val downloadEngine: DownloadEngine by inject()
    private val findawayMediaPlayer: FindawayMediaPlayer by inject { parametersOf(audioEngineConfig) }

    init {
        // Subscribed for the manager's lifetime; only failure codes pass the filter, and
        // completion or errors of the stream are ignored.
        downloadEngine.events()
            .filter { event -> isDownloadFailure(event) }
            .subscribe(object : Observer<DownloadEvent> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(downloadEvent: DownloadEvent) {
                    // Reacts only to failures for the content the player currently holds; the
                    // event's content is expected to be non-null here.
                    if (findawayMediaPlayer.content != null && findawayMediaPlayer.content!!.id == downloadEvent.content!!.id) {
                        // Code 40006 refreshes every persisted chapter of the content, while any
                        // other failure code refreshes only the chapter named in the event.
                        if (downloadEvent.code != null
                                && downloadEvent.code == 40006) {
                            // toBlocking().first() blocks the thread delivering the download event
                            // until the persisted chapter list emits.
                            for (chapter in downloadEngine.persistedEvents(downloadEvent.content!!.id)
                                    .toBlocking().first()) {
                                findawayMediaPlayer.updatePlaylist(chapter)
                            }
                        } else {
                            findawayMediaPlayer.updatePlaylist(downloadEvent.chapter)
                        }
                    }
                }
            })
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        Timber.d(e, "Error handling request: %s", e.message)
    }

    /**
     * Dispatches by request type; types not listed here are ignored. Exceptions from the player
     * are caught and logged so they don't escape onNext.
     */
    override fun onNext(request: Any) {

        try {
        when (request) {
            is PlayRequest -> loadAndPlay(request)
            is PausePlaybackRequest -> {
                Timber.d("Got pause request. Calling pause...")
                findawayMediaPlayer.pause()
            }
            is StopRequest -> {
                Timber.d("Got stop request. Calling stop...")
                findawayMediaPlayer.stop()
            }
            is ResumeRequest -> findawayMediaPlayer.resume()
            is SeekRequest -> findawayMediaPlayer.seek(request.position)
            is PlayNextRequest -> {
                Timber.d("Calling next on FindawayMediaPlayer")
                findawayMediaPlayer.skipToNext()
            }
            is PlayPreviousRequest -> findawayMediaPlayer.skipToPrevious()
        }
        } catch (e: Exception) {
            Timber.e(e, "Error handling request: %s", e.message)
        }
    }

    val events: Observable<PlaybackEvent>  get () =
        findawayMediaPlayer.getPlayerEventStream()

    val currentChapter : Chapter get() =
       findawayMediaPlayer.currentChapter

    val currentPosition: Long get() =
     findawayMediaPlayer.lastPosition

    /**
     * Posts on the player's event bus, so subscribers of events receive it alongside
     * player-generated events; the error paths below use this.
     */
    fun sendEvent(event: PlaybackEvent) {
        Timber.d("Sending event $event")
        findawayMediaPlayer.eventBus.post(event)
    }

    val playbackSpeed: Float
        get() = findawayMediaPlayer.getSpeedControl()

    fun setPlaybackSpeed(speed: Float) {
        findawayMediaPlayer.setPlaybackSpeed(speed)
    }

    val playerState: Observable<PlayerState>
        get() = findawayMediaPlayer.getPlayerStateStream()

    private fun loadAndPlay(playRequest: PlayRequest) {
        Timber.d("Got play request %s", playRequest)
        val content = Content(playRequest.contentId)
        val chapter = Chapter(
            playRequest.contentId,
            playRequest.part,
            playRequest.chapter
        )
        // Posted before any playlist work starts, so listeners see code 50005 and the PREPARING
        // state even if loading later fails.
        val preparingEvent = PlaybackEvent(
            null,
            isError = false,
            code = 50005,
            message = "playback preparing",
            shortMessage = null,
            content = content,
            chapter = chapter,
            position = playRequest.position,
            duration = 0L,
            bufferedPosition = 0L,
            bufferedPercentage = 0,
            speed = playRequest.speed,
            isStreaming = chapter.downloadStatus != DownloadStatus.DOWNLOADED
        )
        findawayMediaPlayer.eventBus.post(preparingEvent)
        findawayMediaPlayer.stateBus.publishState(PlayerState.PREPARING)

        // Shared by both branches below; an error from either source becomes a 31011 event instead
        // of a player call.
        val playlistSubscriber = object : Observer<List<Chapter>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                Timber.d(e, "Error loading audio: %s", e.message)
                val event = PlaybackEvent(
                    null, true,
                    31011, "Error getting chapter: ${e.message}",
                    null, content, chapter, playRequest.position, 0L, 0L, 0, playRequest.speed, chapter.downloadStatus != DownloadStatus.DOWNLOADED
                )
                sendEvent(event)
            }

            override fun onNext(chapters: List<Chapter>) {
                // Relies on Chapter equality to find the requested part and chapter; indexOf
                // returns -1 when it is absent, which sends a 31011 error event instead of
                // playing.
                val index = chapters.indexOf(chapter)
                Timber.d("Looking for chapter index $index in list of ${chapters.size} chapters.")
                if (index != -1 && index <= chapters.size) {
                    Timber.d("Loading and playing %s", chapters[index])
                    findawayMediaPlayer.loadAndPlay(content, chapters, chapters[index], playRequest)
                } else {
                    val event = PlaybackEvent(
                        null, true,
                        31011, "${chapter.friendlyName()} ($index) not found in playlist of size ${chapters.size}!",
                        null, content, chapter, playRequest.position, 0L, 0L, 0, playRequest.speed, chapter.downloadStatus != DownloadStatus.DOWNLOADED
                    )
                    sendEvent(event)
                }
            }
        }

        // Determine if we need to fetch a playlist from the service or not.
        if (downloadEngine.observeContent(playRequest.contentId)
                .toBlocking().first() == DownloadStatus.DOWNLOADED) {
            // The app thinks the content is downloaded. So get the playlist from the download manager
            Timber.d("Content is downloaded. Getting playlist from DownloadManager.")
            // Fully downloaded: read the playlist once from persisted data on the IO scheduler and
            // deliver it on the player's looper thread.
            downloadEngine.persistedEvents(playRequest.contentId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.from(findawayMediaPlayer.looper))
                    .take(1).subscribe(playlistSubscriber)

        } else {
            // Either the content isn't downloaded or its only downloaded partially.
            // Fetch the playlist from both the API and the Download Manager and compare the differences.
            Timber.d("Content is not downloaded or is partially downloaded. Getting playlist from DownloadEngine and API.")
            // Otherwise zip the first persisted list with the API playlist; the pair is merged on
            // the IO scheduler and the subscriber runs there too, not on the player's looper.
            downloadEngine.persistedEvents(playRequest.contentId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .take(1)
                    .zipWith(requestPlaylist(playRequest))  { persistentChapters, playlistChapters ->
                        mergeChapters(persistentChapters, playlistChapters)
                    }
                    .subscribe(playlistSubscriber)
        }
    }

    // Prefers the locally downloaded copy of each playlist chapter.
    private fun mergeChapters(persistentChapters: List<Chapter>, playlistChapters: MutableList<Chapter>): List<Chapter> {
        // An empty API list, which requestPlaylist returns for non-200 responses, falls back to
        // the persisted chapters unchanged.
        if (playlistChapters.isEmpty()) {
            return persistentChapters
        } else {
            // Replaces API entries in place with the local copy only when that copy is DOWNLOADED.
            // Example: API [A, B, C] with local B downloaded and local C not gives [A, local B,
            // C].
            for (i in 0 until playlistChapters.size) {
                val localIndex = persistentChapters.indexOf(playlistChapters[i])
                if (persistentChapters.contains(playlistChapters[i]) && persistentChapters[localIndex].downloadStatus == DownloadStatus.DOWNLOADED) {
                    playlistChapters[i] = persistentChapters[localIndex]
                }
            }
            return playlistChapters
        }
    }

    /**
     * Emits the API playlist as a mutable chapter list that mergeChapters can edit in place.
     */
    private fun requestPlaylist(request: PlayRequest): Observable<MutableList<Chapter>> {
        val playlistRequest = PlaylistRequest(request.license, null)


        Timber.d("Getting playlist from API...")

        return audioEngineService
                .createPlaylistObservable(request.contentId, playlistRequest)
            .map {
                Timber.d("Playlist response code is ${it.code()}")
                // A 200 passes the body on, possibly null, which the next map treats as no
                // chapters.
                if (it.code() == 200) {
                    return@map it.body()
                }
                else {

                    Timber.e("Error getting playlist. %s", it.message())
                    // Maps the HTTP status to an error code: 403 to 31053, 404 to 31012, 401 to
                    // 31052, and any other status to 31051.
                    val errorCode = when (it.code()) {
                        403 -> 31053
                        404 -> 31012
                        401 -> 31052
                        else -> 31051
                    }

                    val event = PlaybackEvent(
                        null, true,
                        errorCode, it.message(),
                        null, Content(request.contentId), Chapter(request.contentId, request.part, request.chapter),
                        0L, 0L, 0L, 0, 1.0f
                    )
                    sendEvent(event)
                    // Returning an empty playlist keeps the stream emitting, so the zip still
                    // fires and mergeChapters falls back to the persisted chapters.
                    return@map Playlist(mutableListOf(), null, null)
                }
            }

            .map { playlist ->
                val chapters = mutableListOf<Chapter>()
                (playlist?.chapters ?: mutableListOf()).forEach {
                    // Rebuilt through the builder to carry the request's contentId and the
                    // response's playlist token.
                    chapters.add(it.toBuilder()
                        .contentId(request.contentId)
                        .playlistToken(playlist?.token).build())
                }
                return@map chapters
            }
    }

    /**
     * True only for codes 40002, 40005, 40006 and 40202; a null code never counts as a failure.
     */
    private fun isDownloadFailure(event: DownloadEvent): Boolean {
        return event.code != null && event.code == 40002
                || event.code != null && event.code == 40005
                || event.code != null && event.code == 40006
                || event.code != null && event.code == 40202
    }
}
