package com.calveto.android.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
}
