/*
 * ViewModel with no members, and unlike the others it has no @HiltViewModel annotation.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel

class NotificationsViewModel : ViewModel()
