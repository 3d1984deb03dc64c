/*
 * Drives sign-in by turning each outcome into an event on one of three shared flows. A Google
 * sign-in result becomes a redirect URL on redirectUrl. A stored library login becomes a one-off
 * success on uiEvent. Any failure becomes UiState.Failed on failures. None of these flows replays,
 * so a collector must already be active when an event is emitted, or that event is dropped.
 */
package com.calveto.android.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.UiState
import com.calveto.android.model.repository.GoogleSignInRepository
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.Repository
import com.calveto.android.model.repository.loginSafeCall
import com.calveto.android.reader.EPFApplicationModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val repository: Repository,
    private val offlineRepository: OfflineRepo,
    private val googleSignInRepository: GoogleSignInRepository,
    private val appModel: EPFApplicationModel
) : ViewModel() {

    private val mutableUiEvents = MutableSharedFlow<LoginEvent.Success>()
    val uiEvent = mutableUiEvents.asSharedFlow()

    private val mutableRedirectUrl = MutableSharedFlow<String>()
    val redirectUrl = mutableRedirectUrl.asSharedFlow()

    private val mutableFailures = MutableSharedFlow<UiState<Nothing>>()
    val failures = mutableFailures.asSharedFlow()

    fun observeSettings() = repository.getBearerToken()

    fun getGoogleRedirectUrl(data: Intent?) {
        viewModelScope.launch {
            // A null intent and a failed repository result both end as the same failure event, so
            // collectors cannot tell the two apart.
            data ?: kotlin.run {
                Timber.e("Google sign in data is null")
                emitFailure()
                return@launch
            }

            googleSignInRepository.onActivityResult(data).fold(
                onSuccess = { redirectUrl ->
                    mutableRedirectUrl.emit(redirectUrl)
                },
                onFailure = {
                    emitFailure()
                }
            )
        }
    }

    fun createGoogleSignInIntent(actionUrl: String, activity: Activity): Intent {
        // URL throws MalformedURLException for an actionUrl it cannot parse, before the repository
        // is reached.
        return googleSignInRepository.createSignInIntent(URL(actionUrl), activity)
    }

    // Blocks the caller until the stored patron token has been read.
    fun hasPatronToken(): Boolean = runBlocking {
        // Only the first emission of the libraries flow counts: the result is true for a non-null,
        // non-empty list and false for null or an empty list.
        offlineRepository.getLibrariesFlow().map {
            !it.isNullOrEmpty()
        }.first()
    }

    fun onLoginSuccess(libraryId: Int, patronToken: String) {
        viewModelScope.launch {
            // Credentials are saved to the app model and then the offline repository before the
            // success event is emitted, so a collector reacting to it finds them already stored.
            storeCredentials(libraryId, patronToken)
            mutableUiEvents.emit(LoginEvent.Success)
        }
    }

    fun refreshBearerToken(onSuccess: (String) -> Unit, onFailure: (Throwable) -> Unit) {
        viewModelScope.launch {
            val response = repository.login()
            // A result that is neither Success nor Error calls neither callback.
            if (response is ResultWrapper.Success) {
                // A null access token is passed on as an empty string.
                onSuccess(response.value.accessToken.orEmpty())
            } else if(response is ResultWrapper.Error){
                onFailure(response.cause)
            }
        }
    }

    fun syncPendingSettings() {
        viewModelScope.launch {
            repository.syncPendingUpdates()
        }
    }

    fun tryLogin() {
        viewModelScope.launch {
            repository.loginSafeCall()
        }
    }

    private suspend fun emitFailure() {
        mutableFailures.emit(UiState.Failed)
    }

    private suspend fun storeCredentials(libraryId: Int, patronToken: String) {
        appModel.savePartonToken(libraryId, patronToken)
        offlineRepository.updatePatronToken(libraryId, patronToken)
    }
}
