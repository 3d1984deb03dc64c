package com.calveto.library.wheelers.ui.base

import androidx.appcompat.app.AppCompatActivity
import com.calveto.android.reader.wheelers.util.AppSetting

/**
 * Base of the older app's screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Applies the screen orientation the reader saved (-1, unspecified, when none was saved).
     */
    protected fun setupActivity() {
        // A saved orientation that differs from the current one can make the system recreate the
        // activity.
        requestedOrientation = AppSetting.getInstance(this).getOrientation()
    }
}
