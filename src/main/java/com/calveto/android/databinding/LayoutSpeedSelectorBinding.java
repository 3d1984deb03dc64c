package com.calveto.android.databinding;

import androidx.viewbinding.ViewBinding;

public final class LayoutSpeedSelectorBinding implements ViewBinding {
}
