package com.calveto.library.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityExternalBinding implements ViewBinding {

}
