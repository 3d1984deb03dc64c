/*
 * Wraps one SwipeRefreshLayout so callers can show or hide its indicator, enable it, offset it and
 * attach a refresh listener. The constructor fixes the indicator colors. Starting the indicator
 * also records the current time in mLastTimeBusy.
 */
package com.calveto.wheelers.util;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calveto.android.R;

import java.util.Calendar;

@SuppressWarnings("CanBeFinal")
public class SwipeHelper
{
	private long mLastTimeBusy;

	Handler delayed = new Handler();

	private SwipeRefreshLayout mSwipeRefreshLayout;

	public SwipeHelper(SwipeRefreshLayout swipeRefreshLayout)
	{
		mSwipeRefreshLayout = swipeRefreshLayout;
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
				R.color.red);
	}

	public void setEnabled(boolean state)
	{
		mSwipeRefreshLayout.setEnabled(state);
	}

	public void setShowLoading(boolean isLoading)
	{
		if (isLoading)
		{
			startLoading();
		}
		else
		{
			stopLoading();
		}
	}

	/**
	 * setRefreshing(true) is posted to the view's queue instead of being called at once, so it
	 * runs later on the UI thread. Stopping takes effect immediately.
	 */
	public void startLoading()
	{
		mSwipeRefreshLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				mSwipeRefreshLayout.setRefreshing(true);
			}
		});

		mLastTimeBusy = Calendar.getInstance().getTimeInMillis();
	}

	public void stopLoading(Runnable r)
	{
		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void setProgressViewOffset(boolean scale, int start, int end)
	{
		mSwipeRefreshLayout.setProgressViewOffset(scale, start, end);
	}

	public void stopLoading()
	{
		this.stopLoading(null);
	}

	private void stop()
	{
		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener)
	{
		mSwipeRefreshLayout
				.setOnRefreshListener(listener);
	}
}
