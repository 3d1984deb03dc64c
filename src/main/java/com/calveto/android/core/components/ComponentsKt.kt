/*
 * Exposes library, loan and offline data from Hilt-provided view models to Compose as State
 * objects. Most functions obtain their view model with hiltViewModel and then collect one of its
 * flows inside produceState, so the returned State holds a fixed initial value until the flow
 * first emits. The collecting coroutine is tied to the composition and is cancelled when it
 * leaves. When a key is given, a changed key restarts collection.
 */
package com.calveto.android.core.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.ext.toColor
import com.calveto.android.ext.toComposeState
import com.calveto.android.presentation.audio.AudioBookViewModel
import com.calveto.android.theme.values.JcColors
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.android.viewmodel.LoanViewModel
import com.calveto.android.viewmodel.OfflineViewModel
import timber.log.Timber

/**
 * Reads the library currently held by the State. countLoanBooks uses it both as the produceState
 * key and as the source of the id inside the producer.
 */
private fun libraryFromState(library: androidx.compose.runtime.State<Library?>) = library.value

@Composable
fun currentLibrary(): State<Library?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    return produceState(initialValue = null) {
        libraryViewModel.currentLibrary().collect { value = it }
    }
}

@Composable
fun currentHeaderColor(): State<Color> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // The header stays brandDark until the first library emits. After that, each emitted library's
    // headerColor is converted through toColor.
    return produceState(initialValue = JcColors.brandDark) {
        libraryViewModel.currentLibrary().collect { value = it.headerColor.toColor() }
    }
}

@Composable
fun currentPatronToken(): State<String?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    return produceState(initialValue = null) {
        libraryViewModel.currentLibrary().collect { value = it.patronToken }
    }
}

@Composable
fun availableLibraries(): State<List<Library>> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    return produceState(initialValue = emptyList()) {
        libraryViewModel.availableLibraries().collect { value = it }
    }
}

@Composable
fun offlineLibraries(): State<List<Library>> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    return produceState(initialValue = emptyList()) {
        libraryViewModel.offlineLibraries().collect { value = it }
    }
}

@Composable
fun libraryById(libraryId: Int?): State<Library?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    return produceState(initialValue = null) {
        libraryViewModel.library(libraryId).collect { value = it }
    }
}

@Composable
fun libraryByIds(libraryId: Int?, bookLibraryId: Int?): State<Library?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // The id is resolved once per recomposition, and produceState is keyed on it, so a changed
    // resolved id restarts collection of the library.
    val resolved = libraryViewModel.resolveLibraryId(libraryId, bookLibraryId)
    return produceState<Library?>(initialValue = null, key1 = resolved) {
        libraryViewModel.library(resolved).collect { value = it }
    }
}

@Composable
fun countLoanBooks(): State<Int> {
    val library = currentLibrary()
    val loanViewModel = hiltViewModel<LoanViewModel>()
    // Keying on the library value restarts the producer whenever currentLibrary emits a different
    // library. For example, the library starts as null, so loanCount(null) is collected. Once a
    // library with id 5 arrives, the key changes and loanCount(5) replaces it.
    return produceState(initialValue = 0, key1 = libraryFromState(library)) {
        val lib = libraryFromState(library)
        loanViewModel.loanCount(lib?.id)
            .collect { value = it }
    }
}

@Composable
fun allLoanBooks(): State<List<Book>> {
    val offlineViewModel = hiltViewModel<OfflineViewModel>()
    // Starts with an empty list and shows the stored loans once loanBooks() emits, without
    // blocking the calling thread.
    return produceState<List<Book>>(initialValue = emptyList()) {
        offlineViewModel.loanBooks().collect { value = it }
    }
}

@Composable
fun isBookOffline(book: Book): State<Boolean> {
    val viewModel = hiltViewModel<AudioBookViewModel>()
    // Books with a non-empty audioUrl ask the view model for their offline status. That State
    // starts at false and logs any error through Timber. Other books use book.offline, taken once
    // by an unkeyed remember.
    return if (book.audioUrl.isNotEmpty()) {
        viewModel.isAudioBookOffline(book).toComposeState(false) {
            Timber.e(it)
        }
    } else {
        return remember { mutableStateOf(book.offline) }
    }
}

/**
 * Maps each emitted loan list to whether it has any entries, so an empty list gives false. It is
 * an extension on ProduceStateScope, so it can only run inside a produceState producer.
 */
private suspend fun ProduceStateScope<Boolean>.hasLoanBooks(offlineViewModel: OfflineViewModel) {
    offlineViewModel.loanBooks().collect {
        value = it.isNotEmpty()
    }
}
