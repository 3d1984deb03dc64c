/*
 * Produces the launch state for the audio player as a cold flow that starts with Loading and ends
 * with a single Success or error state. A downloaded copy is used whenever one is found. Otherwise
 * loadOnline picks a patron token and calls reader info, chapters and chapter links in turn,
 * returning the first failure it meets. toLaunchError turns that failure into Unauthorized,
 * Expired or Unknown. The Success also says whether the media service already holds the same
 * product and format.
 */
package com.calveto.android.presentation.audio.two

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import com.calveto.android.domain.NewAudioCurrentLocation
import com.calveto.android.domain.mapper.AudioBookMapper
import com.calveto.android.domain.mapper.toEntityReaderInfo
import com.calveto.android.domain.mapper.toReaderInfo
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.model.repository.AudioDownloadRepo
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase
import com.calveto.android.presentation.audio.data.AudioBookLaunchData
import com.calveto.android.presentation.audio.data.AudioBookLaunchState
import com.calveto.android.domain.audio.PlayerData
import com.calveto.android.service.MediaServiceHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import timber.log.Timber

/**
 * Loads what the player needs to open a book: the downloaded copy when every chapter is on the
 * device, otherwise the reader info, chapters and chapter links from the server.
 */
@OptIn(UnstableApi::class)
class LaunchAudioBookUseCase @Inject constructor(
    private val audioRepo: AudioRepo,
    private val audioDownloadRepo: AudioDownloadRepo,
    private val offlineRepo: OfflineRepo,
    private val readerInfoUpdateUseCase: ReaderInfoUpdateUseCase,
    private val mediaServiceHandler: MediaServiceHandler,
) {

    /**
     * Each collection runs the whole load again. The early return@flow calls end the flow right
     * after an error is emitted, so no Success can follow it.
     */
    internal fun getAudioBook(productId: Int, formatId: String): Flow<AudioBookLaunchState> = flow {
        emit(AudioBookLaunchState.Loading)
        // A null download falls through the elvis to the online path. A non-null one is used even
        // when no loan record exists, and this branch makes no audioRepo call.
        val launchData = audioDownloadRepo.getNewDownloadedBook(productId.toLong())?.let { downloaded ->
            // The position saved while listening offline is kept on the local book record.
            val location = offlineRepo.getLoanBook(productId)?.currentLocation?.toNewAudioCurrentLocation()
                ?: NewAudioCurrentLocation.fromChapter(downloaded.chapters.first())
            AudioBookLaunchData.Offline(downloaded, location)
        } ?: when (val online = loadOnline(productId, formatId)) {
            is ResultWrapper.Success -> AudioBookLaunchData.Online(online.value)
            is ResultWrapper.Error -> {
                // Only this branch keeps the cause of the failure; the HTTP code inside it decides
                // which error state the screen sees.
                emit(online.apiError.toLaunchError())
                return@flow
            }
            else -> {
                // Any result that is neither Success nor Error is reported as Unknown.
                emit(AudioBookLaunchState.Error.Unknown)
                return@flow
            }
        }
        // The value is read once, not collected. A change in the service after launch does not
        // update this Success.
        val current = mediaServiceHandler.currentBookFlow.value
        // Both ids must match, so the same product in another format counts as not playing. A null
        // current book gives false.
        val isCurrentlyPlaying = current != null &&
            current.productId == launchData.audioBook.productId && current.formatId == launchData.audioBook.formatId
        emit(AudioBookLaunchState.Success(launchData, isCurrentlyPlaying))
    }

    /**
     * The order of calls is required. The token is needed by all three audioRepo calls, and
     * checkoutId comes from the reader info, so reader info must be fetched before getChaptersUrl.
     */
    private suspend fun loadOnline(productId: Int, formatId: String): ResultWrapper<PlayerData> {
        // The token of the library the book was borrowed from, else the active library's.
        val libraryId = offlineRepo.getLoanBook(productId)?.libraryId
        // An empty token stored for the loan's library counts as missing and falls back to the
        // current patron token. If that is null too, the load fails with an error built from 401.
        val token = offlineRepo.getLibrary(libraryId)?.patronToken?.takeIf { it.isNotEmpty() }
            ?: offlineRepo.getCurrentPatronToken()
            ?: return ResultWrapper.Error(WheelersError(401, Throwable("No patron token")))

        // A repository Error is returned unchanged, so its HTTP code reaches toLaunchError as it
        // was.
        val dtoReaderInfo = when (val result = audioRepo.getOnlineReaderInfo(token, productId, formatId)) {
            is ResultWrapper.Success -> result.value
            is ResultWrapper.Error -> return result
            else -> return ResultWrapper.Error(WheelersError.fromMessage(null))
        }
        val entityReaderInfo = dtoReaderInfo.toEntityReaderInfo()
        // Storing the reader info is best effort. A failure is only logged, and the launch goes on
        // with the fetched data.
        readerInfoUpdateUseCase(entityReaderInfo).onFailure {
            Timber.tag("LaunchAudioBookUseCase").w(it, "Reader info of $productId not stored")
        }
        val readerInfo = entityReaderInfo.toReaderInfo()
        // A missing checkout id becomes an empty string, and getChaptersUrl is still called with
        // it.
        val checkoutId = readerInfo.audioCheckoutId.orEmpty()

        val chapters = when (val result = audioRepo.getChapters(token, productId.toString())) {
            is ResultWrapper.Success -> result.value
            is ResultWrapper.Error -> return result
            else -> return ResultWrapper.Error(WheelersError.fromMessage(null))
        }
        val urls = when (val result = audioRepo.getChaptersUrl(token, productId.toString(), checkoutId)) {
            is ResultWrapper.Success -> result.value
            is ResultWrapper.Error -> return result
            else -> return ResultWrapper.Error(WheelersError.fromMessage(null))
        }
        val audioBook = AudioBookMapper.toAudioBook(readerInfo, chapters, urls)
        // The mapper can yield no chapters even when both calls succeed. This check runs before
        // chapters.first() below, which would throw on an empty list.
        if (audioBook.chapters.isEmpty()) {
            return ResultWrapper.Error(WheelersError.fromMessage("No playable chapters"))
        }
        // The position saved on the server wins; without one, playback starts at the first
        // chapter.
        val location = readerInfo.currentLocation?.toNewAudioCurrentLocation()
            ?: NewAudioCurrentLocation.fromChapter(audioBook.chapters.first())
        return ResultWrapper.Success(
            PlayerData(audioBook, location, productId.toLong(), checkoutId, formatId, token)
        )
    }

    /**
     * 401 asks for a new sign-in, 403 means the loan is over; everything else is a plain error.
     */
    private fun WheelersError.toLaunchError(): AudioBookLaunchState {
        // A nonzero httpCode is used as it is, and zero falls back to an HttpException cause.
        // Example: httpCode 0 with an HttpException of 403 gives Expired. A non-HTTP throwable
        // leaves code null, which maps to Unknown.
        val code = httpCode.takeIf { it != 0 } ?: (throwable as? HttpException)?.code()
        return when (code) {
            401 -> AudioBookLaunchState.Error.Unauthorized
            403 -> AudioBookLaunchState.Error.Expired
            else -> AudioBookLaunchState.Error.Unknown
        }
    }
}
