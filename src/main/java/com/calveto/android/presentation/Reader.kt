/*
 * Starts the EPF reader activity for a URL, passing the given library's id and name.
 */
package com.calveto.android.presentation

import android.app.Activity
import com.calveto.android.domain.Library
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderActivity

object Reader {

    /**
     * With a null library the id becomes -1 and the name becomes the text "null", because toString
     * on a null String? returns "null".
     */
    fun launchReader(activity: Activity,url: String,
                     library: Library?){
            activity.startActivity(
                EPFReaderActivity.buildIntent(activity,
                    url,
                    "",
                    library?.id?:-1,
                    library?.name.toString()
                ))
    }
}
