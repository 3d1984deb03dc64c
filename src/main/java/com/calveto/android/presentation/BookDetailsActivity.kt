/*
 * Shows the themed dashboard screen, handing it an optional deep-link string read from the
 * launching intent; pressing back in the dashboard finishes the activity.
 */
package com.calveto.android.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.calveto.android.presentation.dashboard.ScreenDashboard
import com.calveto.ui_components.ui.theme.appTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BookDetailsActivity : Hilt_BookDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            appTheme {
                val url = intent?.getStringExtra("deep_link")

                ScreenDashboard(onBackPressed = { finish() }, deeplink = url)
            }
        }
    }

    companion object {
        /**
         * The new-task flag lets a non-activity context start it; the url, possibly null, is
         * stored under the same "deep_link" key that onCreate reads back.
         */
        fun launch(context: Context, url: String?) {
            val intent = Intent(context, BookDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            intent.putExtra("deep_link", url)
            context.startActivity(intent)
        }
    }
}
