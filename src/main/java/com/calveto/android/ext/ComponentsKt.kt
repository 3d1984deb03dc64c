/*
 * Composable helpers that turn view-model flows into Compose State: each one gets a Hilt view
 * model, starts from a placeholder value and replaces it with every emission of a flow. Several
 * helpers collect the same observeDownloadedLibraries flow and map each library differently: to
 * itself, to a header colour, to a LibraryInfo or to its patron token. The two loan counters build
 * on currentLibrary and restart their collection whenever that library changes.
 */
package com.calveto.android.ext

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.android.viewmodel.LoanViewModel
import com.calveto.android.viewmodel.OfflineViewModel
import com.calveto.ui_components.ui.theme.composition.LibraryInfo
import com.calveto.ui_components.ui.theme.values.JcColors


@Composable
fun activeLoanBooks(): State<List<Book?>> {
    val offlineViewModel = hiltViewModel<OfflineViewModel>()
    // Starts empty and shows the stored loans once the flow emits, without blocking the caller
    return offlineViewModel.observeLibraries.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )
}

@Composable
fun hasLoanBooks(): State<Boolean> {
    val offlineViewModel = hiltViewModel<OfflineViewModel>()
    // Collects the same offline flow as activeLoanBooks but only keeps whether the latest list has
    // any entries, so it reads false until the first emission.
    return produceState(initialValue = false) {
        offlineViewModel.observeLibraries.collect {
            value = it.isNotEmpty()
        }
    }
}

@Composable
fun availableLibraries(): State<List<Library>> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    return produceState(initialValue = emptyList<Library>()) {
        libraryViewModel.observeLibraries().collect { value = it }
    }
}

@Composable
fun countLoanBooks(): State<Int> {
    val currentLibraryState = currentLibrary()
    val loanViewModel = hiltViewModel<LoanViewModel>()
    // Keyed on the current library value, so when currentLibrary emits a different library this
    // producer is cancelled and restarted with the new id. While no library has arrived yet, a
    // null id is passed.
    return produceState(initialValue = 0, key1 = currentLibraryState.value) {
        loanViewModel
            .observeLibraryBooks(currentLibraryState.value?.id)
            .collect {
                value = it
            }
    }
}

@Composable
fun countLoansCountBadge(): State<Int> {
    val currentLibraryState = currentLibrary()
    val loanViewModel = hiltViewModel<LoanViewModel>()
    return produceState(initialValue = 0, key1 = currentLibraryState.value) {
        loanViewModel
            .observeLibraryBooksById(
                libraryId = currentLibraryState.value?.id ?: -1
            ).collect {
                value = it as Int
            }
    }
}

@Composable
fun currentHeaderColor(): State<Color> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    val isDarkTheme = isSystemInDarkTheme()

    // Reads JcColors.primaryColor until the first downloaded library arrives. Each library then
    // picks its colour using the isDarkTheme value captured when this producer started.
    val downloadedLibraryState = produceState(initialValue = JcColors.primaryColor) {
        val library = libraryViewModel.observeDownloadedLibraries()
        library.collect {
            val color = it.pickThemeColor(isDarkTheme)
            value = color
        }
    }

    return downloadedLibraryState
}

@Composable
fun currentLibrary(): State<Library?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()

    // Stays null until the downloaded-library flow first emits. countLoanBooks and
    // countLoansCountBadge restart when this value changes.
    val downloadedLibraryState = produceState<Library?>(initialValue = null) {
        val library = libraryViewModel.observeDownloadedLibraries()
        library.collect {
            value = it
        }
    }

    return downloadedLibraryState
}

@Composable
fun currentLibraryInfo(): State<LibraryInfo> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()

    val downloadedLibraryState =
        produceState(initialValue = LibraryInfo.default) {
            val library = libraryViewModel.observeDownloadedLibraries()
            library.collect {
                value = it.toLibraryInfo()
            }
        }

    return downloadedLibraryState
}

@Composable
fun currentPatronToken(): State<String?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // Null until the first downloaded library arrives, then holds that library's patronToken,
    // which may itself be null.
    val patronTokenState = produceState<String?>(initialValue = null) {
        val library = libraryViewModel.observeDownloadedLibraries()
        library.collect {
            value = it.patronToken
        }
    }

    return patronTokenState
}

@Composable
fun library(libraryId: Int?): State<Library?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()

    // Has no key, so the producer keeps observing the libraryId passed on the first composition
    // for as long as it stays in the composition.
    val libraryState = produceState<Library?>(initialValue = null) {
        libraryViewModel.observeLibrary(libraryId = libraryId).collect {
            value = it
        }
    }

    return libraryState
}

@Composable
fun library(productId: Long?, libraryId: Int?): State<Library?> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // This lookup runs on every recomposition. The producer below is keyed on it, so a changed
    // lId restarts the observation.
    val lId = libraryViewModel.getLibraryIdByProductId(productId, libraryId)
    val libraryState = produceState<Library?>(initialValue = null, key1 = lId) {
        libraryViewModel.observeLibrary(libraryId = lId).collect {
            value = it
        }
    }
    return libraryState
}

@Composable
fun offlineLibraries(): State<List<Library>> {
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // Starts as an empty list and is replaced by each list that observeTags emits.
    return produceState(initialValue = emptyList<Library>()) {
        libraryViewModel.observeTags().collect {
            value = it
        }
    }
}
