package com.calveto.library.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityPlayerBinding implements ViewBinding {

}
