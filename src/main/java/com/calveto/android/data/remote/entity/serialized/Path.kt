/*
 * Fixed path strings, one object each for name, email and password.
 */
package com.calveto.android.data.remote.entity.serialized

sealed class Path(val path: String) {
    data object Name : Path("/name")
    data object Email : Path("/email")
    data object Password : Path("/password")
}
