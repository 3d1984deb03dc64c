/*
 * Shows a chapter list inside a parent fragment and keeps its highlighted row in step with the
 * audio engine's current chapter and part. The list comes from the arguments written by create and
 * is read in onCreate, which also fetches the playback engine. onViewCreated builds the adapter
 * and subscribes to playback events, and onDestroyView ends that subscription, so each created
 * view holds one subscription at a time. Tapping a row highlights it. When the parent is an
 * AudioBookPlayerFragment, the tap also asks the parent to play that chapter and part.
 */
package com.calveto.wheelers.ui.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.calveto.android.R;
import com.calveto.library.wheelers.data.model.AudioContentChapter;
import com.calveto.wheelers.ui.adapter.AudioChapterAdapter;
import com.calveto.wheelers.ui.base.BaseFragment;

import io.audioengine.exceptions.AudioEngineException;
import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.play.PlaybackEngine;
import io.audioengine.model.PlaybackEvent;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioBookChapterListFragment extends BaseFragment {
    @BindView(R.id.chapter_list) ListView mListView;

    private ArrayList<AudioContentChapter> mData;
    private AudioChapterAdapter mAdapter;
    private PlaybackEngine mPlaybackEngine;
    private Subscription mPlaybackSubscription;

    /**
     * The tapped row is highlighted first. With any other kind of parent, the tap changes only the
     * highlight.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            AudioContentChapter itemSelected = mData.get(position);
            mAdapter.setSelectedPosition(position);
            if (getParentFragment() instanceof AudioBookPlayerFragment) {
                ((AudioBookPlayerFragment) getParentFragment()).selectChapterFromList(itemSelected.realmGet$chapterNumber(), itemSelected.realmGet$partNumber());
            }
        }
    };

    /**
     * The chapter list is stored under PARAM_COVER_URL, and onCreate reads it back under that same
     * key, so the two must stay in step.
     */
    public static AudioBookChapterListFragment create(ArrayList<AudioContentChapter> data, String userId, String onlineId) {
        AudioBookChapterListFragment fragment = new AudioBookChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(AudioBookPlayerActivity.PARAM_COVER_URL, data);
        bundle.putString(AudioBookPlayerActivity.PARAM_LICENSE_ID, userId);
        bundle.putString(AudioBookPlayerActivity.PARAM_PRODUCT_ID, onlineId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AudioBookChapterListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = getArguments().getParcelableArrayList(AudioBookPlayerActivity.PARAM_COVER_URL);

        // If the engine can't be obtained, the field stays null and subcribePlayback skips the
        // event subscription.
        try {
            mPlaybackEngine = AudioEngine.getPlaybackEngine();
        } catch (AudioEngineException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_book_chapter_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubcribePlayback();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new AudioChapterAdapter(mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        subcribePlayback();
    }

    /**
     * Events are subscribed on an IO thread and delivered on the main thread, because the
     * subscriber changes the adapter. The highlight is also synced once right away, so the correct
     * row shows before any event arrives.
     */
    private void subcribePlayback() {
        if (mPlaybackEngine != null) {
            mPlaybackSubscription = mPlaybackEngine.events()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlayBackSubscriber());
        }

        int positionOnList = getPositionOnList();
        if (mAdapter.getSelectedPosition() != positionOnList) {
            mAdapter.setSelectedPosition(positionOnList);
        }
    }

    private void unSubcribePlayback() {
        if (mPlaybackSubscription != null && !mPlaybackSubscription.isUnsubscribed()) {
            mPlaybackSubscription.unsubscribe();
        }
    }

    /**
     * Returns the index of the row whose chapter and part numbers equal the engine's current ones.
     * For rows (1,1), (2,1), (2,2) with the engine on chapter 2, part 2, it returns 2. Any
     * exception, including one from a null engine, ends the search. That case and a failed match
     * both give 0, the first row.
     */
    private int getPositionOnList() {
        for (int i = 0, n = mData.size(); i < n; i++) {
            AudioContentChapter item = mData.get(i);
            try {
                if (item.realmGet$chapterNumber() == mPlaybackEngine.getCurrentChapter() && item.realmGet$partNumber() == mPlaybackEngine.getCurrentPart()) {
                    return i;
                }
            } catch (Exception e) {
                break;
            }
        }

        return 0;
    }

    private class PlayBackSubscriber extends Subscriber<PlaybackEvent> {

        @Override
        public void onError(Throwable exception) {
            exception.printStackTrace();
        }

        @Override
        public void onNext(PlaybackEvent playbackEvent) {
            // Only events whose position is 0 re-sync the highlight. The adapter is updated only
            // when the row actually differs, which avoids needless redraws.
            if (playbackEvent.position == 0) {
                int ontListPosition = getPositionOnList();
                if (mAdapter.getSelectedPosition() != ontListPosition) {
                    mAdapter.setSelectedPosition(ontListPosition);
                }
            }
        }

        @Override
        public void onCompleted() {

        }

    }
}
