/*
 * Hosts the feedback form. Typing, the send button and the Enter key become FeedbackAction values,
 * which are merged into one stream and handed to the injected FeedbackViewModel. The view model's
 * event and state streams drive back navigation, toasts and the character counter. Both
 * subscriptions live in one CompositeDisposable that is cleared in onDestroy. The send action
 * carries the typed text followed by a diagnostics block built from the application model.
 */
package com.calveto.wheelers.feedback

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Toast
import com.calveto.android.R
import com.calveto.android.core.EPFConstants
import com.calveto.android.databinding.ActivityFeedbackBinding
import com.calveto.wheelers.EPFApplication
import com.calveto.wheelers.feedback.FeedbackAction.SendFeedback
import com.calveto.wheelers.feedback.FeedbackAction.UpdateTextCounter
import com.calveto.wheelers.ui.base.BaseActivity
import com.calveto.wheelers.util.StringUtil
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class FeedbackActivity : BaseActivity() {

    private var _binding: ActivityFeedbackBinding? = null
    /**
     * This is a non-null view of _binding and is valid only between onCreate and onDestroy;
     * reading it after onDestroy nulls it throws NullPointerException.
     */
    private val binding: ActivityFeedbackBinding get() = _binding!!

    /**
     * Filled by the component.inject call in setUpComponent; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var vm: FeedbackViewModel

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        disposables.add(
            vm.eventObs()
                .subscribe({ event ->
                    when (event) {
                        is FeedbackEvent.Noop -> Unit
                        is FeedbackEvent.Back -> onBackEvent()
                        is FeedbackEvent.Toast -> onToastEvent(event)
                    }
                }, {
                    // Errors are logged and then rethrown, so a failure in either stream is not
                    // silently swallowed.
                    Timber.e(it)
                    throw it
                })
        )

        disposables.add(
            vm.stateObs()
                .subscribe({ state ->
                    when (state) {
                        is FeedbackState.Noop -> Unit
                        is FeedbackState.Counter -> onCounterState(state)
                    }
                }, {
                    Timber.e(it)
                    throw it
                })
        )

        // Each text change maps to its current length. textChanges also emits the initial text
        // once on subscription, so the counter can show a value before any typing.
        val textCounterAction = binding.feedbackEditText.textChanges()
            .map { text -> UpdateTextCounter(text.length) }

        // Bridges the callback-style key listener into the merged action stream.
        val keyboardSendFeedbackSignal = PublishSubject.create<SendFeedback>()
        binding.feedbackEditText.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener when {
                // Only ACTION_DOWN is handled, so one Enter press sends once rather than on both
                // down and up. Returning true consumes the key, so no newline is inserted; other
                // keys return false and type normally.
                event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER -> {
                    keyboardSendFeedbackSignal.onNext(assembleSendFeedbackAction())
                    true
                }
                else -> false
            }
        }

        // The action is built at click time, so it captures the text and model values as they are
        // then.
        val sendFeedbackAction = binding.feedbackSend
            .clicks()
            .map { assembleSendFeedbackAction() }

        val actions = Observable.merge(
            textCounterAction,
            sendFeedbackAction,
            keyboardSendFeedbackSignal
        )

        vm.actionHandler(actions)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener drops its reference to the subject. This line reads binding, so
        // it must run before _binding is nulled.
        binding.feedbackEditText.setOnKeyListener(null)
        _binding = null
        disposables.clear()
    }

    private fun onCounterState(state: FeedbackState.Counter) {
        // feedback_counter is a format string that takes the count as its argument.
        binding.feedbackCounter.text = getString(R.string.feedback_counter, state.count)
    }

    private fun onBackEvent() {
        onBackPressed()
    }

    private fun onToastEvent(event: FeedbackEvent.Toast) {
        Toast.makeText(this, event.messageResId, Toast.LENGTH_LONG)
            .show()
    }

    private fun assembleSendFeedbackAction(): SendFeedback {
        // With a portal URL, the second entry of listOfPossibleDuplicate's result becomes the
        // base; that list must hold at least two entries, or this throws
        // IndexOutOfBoundsException. Without a portal URL, a fixed host is used.
        val feedbackBaseUrl = if (!TextUtils.isEmpty(EPFApplication.getApplicationModel().portalUrl)) {
            StringUtil.listOfPossibleDuplicate(EPFApplication.getApplicationModel().portalUrl, EPFConstants.duplicateDomains)[1]
        } else {
            "https://sys.portal.example"
        }

        // The endpoint path is appended to whichever base was chosen above.
        val feedbackUrl = "$feedbackBaseUrl/web/api/email"
        // The body uses <br> rather than newline characters, so the diagnostics block is laid out
        // as HTML.
        val text = buildString {
            append(binding.feedbackEditText.text)
            append("<br><br>")
            append("---------------------<br>")
            append("[#diagnostics]<br>")

            // A line is appended unless patronId is -1; a null id passes this check and is written
            // as the text null.
            if ((EPFApplication.getApplicationModel().patronId == null) || (EPFApplication.getApplicationModel().patronId != -1)) {
                append(EPFApplication.getApplicationModel().patronId.toString()).append(" // Latest PatronId").append("<br>")
            }
            if (!TextUtils.isEmpty(EPFApplication.getApplicationModel().userAgent)) {
                append(EPFApplication.getApplicationModel().userAgent).append(" // User agent")
                    .append("<br>")
            }
            if (!TextUtils.isEmpty(EPFApplication.getApplicationModel().portalUrl)) {
                append(EPFApplication.getApplicationModel().portalUrl).append(" // Latest Patron").append("<br>")
            }
            append("Android version: " + Build.VERSION.RELEASE).append("<br>")
            // The backslash escapes the dollar sign, so these characters are written literally and
            // no string template is expanded.
            append("App version: \$2.2.20")
            append("<br>[/diagnostics]")
        }

        return SendFeedback(
            feedbackUrl = feedbackUrl,
            bodyText = text
        )
    }

    override fun setUpComponent() {
        super.setUpComponent()
        val component = EPFApplication.get(applicationContext).appComponent
        component.inject(this)
    }

    companion object {
        /**
         * Inside with(activity), both this and startActivity refer to the caller, so the new
         * screen is launched from it.
         */
        fun startActivity(activity: Activity) =
            with(activity) {
                val intent = Intent(this, FeedbackActivity::class.java)
                startActivity(intent)
            }
    }
}
