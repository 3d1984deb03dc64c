/*
 * Stores top-bar composables as lambdas inside an object, so each instance is created once and
 * reused. Three icons load drawable resources, the back icon uses a Material vector, and
 * ReaderTopBarContent gets both flags true and a no-op intent handler.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.calveto.android.googleplay.R

internal object ReaderTopBarSingletons {
    val backIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back")
    }
    /**
     * The contentDescription strings here are fixed English text, which accessibility services
     * announce rather than show.
     */
    val immersiveReaderIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_immersive_reader_icon),
            contentDescription = "Immersive reader",
        )
    }
    val searchIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_search_24dp),
            contentDescription = "Search",
        )
    }
    val returnLoanIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_reader_menu_return_24dp),
            contentDescription = "Return loan",
        )
    }
    /**
     * Passing the bare Modifier companion applies no size, padding or other change, leaving layout
     * entirely to ReaderTopBarContent.
     */
    val readerTopBarContentLambda: @Composable () -> Unit = {
        ReaderTopBarContent(
            modifier = Modifier,
            canReturnBook = true,
            shouldShowImmersiveReader = true,
            onIntent = {},
        )
    }
}
