package com.calveto.library.databinding;

import androidx.viewbinding.ViewBinding;

public final class AudioPlayerSettingDialogBinding implements ViewBinding {

}
