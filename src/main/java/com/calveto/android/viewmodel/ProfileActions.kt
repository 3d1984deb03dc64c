/*
 * Sealed profile events; both carry hasMoreLibraries, and PasswordChanged also names its Library.
 */
package com.calveto.android.viewmodel

import com.calveto.android.domain.Library

sealed class ProfileActions {
  data class Logout(val hasMoreLibraries: Boolean) : ProfileActions()
  data class PasswordChanged(val library: Library, val hasMoreLibraries: Boolean) : ProfileActions()
}
