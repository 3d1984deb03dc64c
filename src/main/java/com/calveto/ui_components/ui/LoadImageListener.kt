/*
 * Adapts Glide's RequestListener to two optional Kotlin callbacks that the caller sets before the
 * listener is attached to a request.
 */
package com.calveto.ui_components.ui

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LoadImageListener: RequestListener<Drawable> {
    var onSuccess: (() -> Unit)? = null
    var onError: ((error: Throwable) -> Unit)? = null
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        onSuccess?.invoke()
        // Returning false lets Glide go on to deliver the drawable to its target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // The callback receives a new Throwable with no message rather than e, and returning false
        // leaves Glide's own error handling in place.
        onError?.invoke(Throwable())
        return false
    }

}
