package com.calveto.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the web basic-auth dialog.
 */
public final class WebDialogBasicAuthBinding implements ViewBinding {
}
