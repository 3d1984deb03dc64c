package com.calveto.library.android.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.net.toUri
import com.calveto.library.R
import com.calveto.library.wheelers.ui.base.BaseActivity
import com.calveto.library.wheelers.ui.reader.ReaderMatcher

class EPFDeepLinkActivity : BaseActivity() {

    private val readerMatcher = ReaderMatcher()

    private var handler = Handler(Looper.getMainLooper())
    private var deepLinkUri: Uri? = null

    private fun launchMainWithLink(deeplink: Uri?) {
        if (readerMatcher.isMobileLinkUrl(deeplink.toString())) {
            // Reader link: pass it on to the main screen
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = "eplatform://main".toUri()
            intent.putExtra("deep_link", deeplink.toString())
            startActivity(intent)
        } else {
            // Non-EPlatform link: navigate to main
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = "eplatform://main".toUri()
            startActivity(intent)
        }
        // Finishing after startActivity removes this screen from the back stack, so Back does not
        // return to it.
        finish()
    }

    private val routeRunnable = Runnable {
        launchMainWithLink(deepLinkUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a)

        deepLinkUri = intent.data
        // With no data URI nothing is posted, so the activity is not forwarded and stays open.
        if (deepLinkUri != null) {
            handler.postDelayed(routeRunnable, 400)
        }
        setupActivity()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent() calls return this newest intent.
        setIntent(intent)
    }
}
