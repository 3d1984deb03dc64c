package com.calveto.android.ext

import com.calveto.android.domain.Library

import kotlinx.datetime.LocalDateTime

/**
 * Represents a sealed interface for different events that can occur within the application.
 * This allows for a restricted set of subclasses and data holders.
 */
sealed interface Events {

    /**
     * Event carrying the library shown on the dashboard.
     * @property library The [Library] object for the dashboard.
     */
    data class Dashboard(val library: Library) : Events

    /**
     * Event to initiate an action related to a specific reader.
     * @property readerInfo A string containing information about the reader to be initialized.
     */
    data class ReadersInitAction(val readerInfo: String) : Events

    /**
     * An event that signals when a reader has been successfully opened for a specific patron.
     * This is a data class, meaning it's designed to hold data and provides automatically
     * generated `equals()`, `hashCode()`, and `toString()` methods.
     *
     * @property productId The unique identifier of the product being opened (the book/publication).
     * @property patronToken The token of the patron.
     */
    data class ReaderOpened(val productId: String, val patronToken:String) : Events

    /**
     * An event that signals the *preparation* phase of loading reader information for a specific patron.
     *
     * @property productId The unique identifier of the product associated with the reader.
     * @property patronToken The token of the patron.
     */
    data class PreparingReaderInfo(val productId: String, val patronToken:String) : Events

    /**
     * An event that reports a comparison of reading positions between the local device
     * and an online server.
     *
     * @property productId The unique identifier of the book or publication.
     * @property localLocation The local [LocalDateTime], if any.
     * @property onlineLocation The online [LocalDateTime], if any.
     * @property selected A string indicating which location was selected.
     */
    class ComparedReaderInfo(
        val productId: String,
        val localLocation: LocalDateTime?,
        val onlineLocation: LocalDateTime?,
        val selected: String
    ): Events

}
