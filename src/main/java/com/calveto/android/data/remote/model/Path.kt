/*
 * Holds fixed path segments for the name, email and password fields.
 */
package com.calveto.android.data.remote.model

sealed class Path(val path: String) {
    object Name : Path("/name")
    object Email : Path("/email")
    object Password : Path("/password")
}
