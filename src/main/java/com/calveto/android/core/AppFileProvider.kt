package com.calveto.android.core

import androidx.core.content.FileProvider
import com.calveto.android.googleplay.R

/**
 * A [FileProvider] configured with the app's file paths.
 */
class AppFileProvider : FileProvider(R.xml.file_paths)
