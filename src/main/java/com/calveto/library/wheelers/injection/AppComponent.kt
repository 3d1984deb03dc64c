/*
 * Declares the singleton Dagger graph built from the app, network and in-app review modules. It
 * injects the reader and base activities and creates the reader's ReaderComponent from an optional
 * ReaderModule.
 */
package com.calveto.library.wheelers.injection

import com.calveto.library.wheelers.inappreview.InAppReviewModule
import com.calveto.library.wheelers.ui.base.BaseActivity
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity
import com.calveto.library.wheelers.ui.reader.EPFReaderFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, NetworkModule::class, InAppReviewModule::class])
interface AppComponent {

    fun injectReaderActivity(readerActivity: EPFReaderActivity)

    fun createReaderComponent(readerModule: EPFReaderFragment.ReaderModule?): EPFReaderFragment.ReaderComponent

    fun injectBaseActivity(baseActivity: BaseActivity)
}
