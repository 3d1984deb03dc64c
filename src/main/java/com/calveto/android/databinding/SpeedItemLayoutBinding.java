package com.calveto.android.databinding;

import androidx.viewbinding.ViewBinding;

public final class SpeedItemLayoutBinding implements ViewBinding {
}
