package com.calveto.android.reader.wheelers.util

import com.calveto.android.reader.EPFApplicationModel
import com.calveto.android.reader.EPFConstants
import javax.inject.Inject

/**
 * Reads the current library and its token from the application model on every call, so a token
 * saved later reaches the next request.
 */
class HeaderProviderImpl @Inject constructor(
    private val epfApplicationModel: EPFApplicationModel
) : HeaderProvider {

    override val clientId: String = "android"

    /**
     * Read once, when the provider is built, unlike the library id and token.
     */
    override val diagnostics: String = EPFConstants.deviceInfo

    /**
     * A getter rather than a stored value, so switching library shows on the very next request.
     */
    override val currentLibraryId: Int
        get() = epfApplicationModel.libraryId

    override fun getPartonToken(libraryId: Int): String = epfApplicationModel.getPartonToken(libraryId)
}
