package com.calveto.library.databinding;

import androidx.viewbinding.ViewBinding;

public final class ChapterListItemBinding implements ViewBinding {

}
