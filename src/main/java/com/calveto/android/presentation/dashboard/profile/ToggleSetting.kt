/*
 * Flips the shared checked state and reports the new value under the setting's key.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.runtime.MutableState
import com.calveto.android.domain.ProfileSetting

class ToggleSetting(
    private val onChangeSetting:(String,Boolean) -> Unit,
    private val setting: ProfileSetting,
    private val check:MutableState<Boolean>
) {
    fun toggleSetting(data:Boolean){
        // Flipping first means the callback gets the new value, e.g. true after false.
        check.value = !check.value
        onChangeSetting(setting.settingKey,check.value)
    }
}
