/*
 * Maps incoming feedback actions, on a computation thread, to (state, event) pairs pushed into one
 * shared subject, which the screen reads as separate main-thread state and event streams. The
 * subject replays nothing, so subscribe to both streams before calling actionHandler.
 */
package com.calveto.wheelers.feedback

import com.calveto.android.R
import com.calveto.wheelers.feedback.data.FeedbackRepository
import com.calveto.wheelers.feedback.data.FeedbackResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlin.Pair
import timber.log.Timber

class FeedbackViewModel(
    private val feedbackRepository: FeedbackRepository
) {
  /**
   * Serialized so that onNext calls made from any thread are delivered one at a time.
   */
  private val stateEventObs = PublishSubject.create<Pair<FeedbackState, FeedbackEvent>>().toSerialized()

  /**
   * distinctUntilChanged drops repeats such as Counter(5) followed by Counter(5), or Noop after
   * Noop, so only real state changes reach the view.
   */
  fun stateObs(): Observable<FeedbackState> {
    return stateEventObs
        .map { it.first }
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Not deduplicated, so two identical Toast events both arrive.
   */
  fun eventObs(): Observable<FeedbackEvent> {
    return stateEventObs
        .map { it.second }
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * flatMap lets a slow send run while counter updates keep flowing; the caller owns and must
   * dispose the returned Disposable.
   */
  fun actionHandler(actionSignal: Observable<FeedbackAction>): Disposable {
    return actionSignal
        .observeOn(Schedulers.computation())
        .flatMap { action ->
          when (action) {
            is FeedbackAction.UpdateTextCounter -> onUpdateTextCounter(action)
            is FeedbackAction.SendFeedback -> onSendFeedback(action)
          }
        }
        .subscribe(
            { stateEventObs.onNext(it) },
            { e ->
              Timber.e(e)
              throw e
            }
        )
  }

  private fun onUpdateTextCounter(action: FeedbackAction.UpdateTextCounter):
      Observable<Pair<FeedbackState, FeedbackEvent>> {

    val feedbackState: FeedbackState = FeedbackState.Counter(action.count)

    return Observable.just(feedbackState to FeedbackEvent.Noop)
  }

  private fun onSendFeedback(action: FeedbackAction.SendFeedback):
      Observable<Pair<FeedbackState, FeedbackEvent>> {

    // Success emits the toast before Back, so the message goes out before the screen closes;
    // UnknownError only toasts the failure.
    return feedbackRepository.sendFeedback(action.feedbackUrl, "Android Feedback", action.bodyText)
        .flatMapObservable { result ->
          when (result) {
            is FeedbackResult.Success -> Observable.just(
                FeedbackState.Noop to FeedbackEvent.Toast(R.string.feedback_send_success),
                FeedbackState.Noop to FeedbackEvent.Back
            )
            is FeedbackResult.UnknownError -> Observable.just(
                FeedbackState.Noop to FeedbackEvent.Toast(R.string.feedback_send_failure)
            )
          }
        }
  }
}
