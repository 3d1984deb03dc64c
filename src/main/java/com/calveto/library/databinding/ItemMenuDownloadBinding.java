package com.calveto.library.databinding;

import androidx.viewbinding.ViewBinding;

public final class ItemMenuDownloadBinding implements ViewBinding {

}
