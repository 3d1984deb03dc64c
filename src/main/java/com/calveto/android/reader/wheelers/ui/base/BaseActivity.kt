package com.calveto.android.reader.wheelers.ui.base

import com.calveto.android.reader.wheelers.inappreview.InAppReviewRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base of the reader activities; the in-app review tracking is injected here for all of them.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    /**
     * This is lateinit, so reading it before Hilt injects during onCreate throws.
     */
    @Inject
    lateinit var inAppReviewRepository: InAppReviewRepository
}
