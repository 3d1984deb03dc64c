package com.calveto.android.reader.wheelers.ui.base

/**
 * Holds the view of a presenter while it is attached; calls on a detached presenter find no view.
 */
open class BasePresenter<V> {

    var view: V? = null
        /**
         * The private setter means only attachView and detachView change the view.
         */
        private set

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
