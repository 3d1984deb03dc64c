/*
 * Lets EPFCachePageInfoJob run either as an AsyncTask tied to a context or as an IntentService
 * started with a Bundle naming the asset file. Both build that Bundle with the job's own
 * buildBundle.
 */
package com.calveto.android.local;

import android.content.Context;

import com.calveto.android.local.job.EPFCachePageInfoJob;
import com.calveto.wheelers.EPFApplication;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.background.JSABackgroundJobAsyncTask;
import nz.co.meldavia.android.background.JSABackgroundJobIntentService;

public class EPFLocalRequestUtil {

	private static class LoggedBackgroundJobIntentService extends JSABackgroundJobIntentService {

		LoggedBackgroundJobIntentService(JSABackgroundJob<?> job) {
			// Uses one retry. The last argument is 30000 when EPFApplication reports debugging and
			// 0 otherwise.
			super(job, 1, EPFApplication.isDebugging() ? 30000L : 0L);
		}

		/**
		 * Same as above but with a retry count chosen by the caller.
		 */
		LoggedBackgroundJobIntentService(JSABackgroundJob<?> job, final int retries) {
			super(job, retries, EPFApplication.isDebugging() ? 30000L : 0L);
		}
	}

	public static class CachePageInfoAsyncTask extends JSABackgroundJobAsyncTask<Boolean> {

		public CachePageInfoAsyncTask(Context context, String fileName) {
			super(new EPFCachePageInfoJob(), context, EPFCachePageInfoJob.buildBundle(fileName));
		}
	}

	public static class CachePageInfoIntentService extends LoggedBackgroundJobIntentService {

		/**
		 * Android instantiates the service through this public no-arg constructor, so the job is
		 * fixed here rather than passed in.
		 */
		public CachePageInfoIntentService() {
			super(new EPFCachePageInfoJob());
		}

		public static void startService(Context context, String fileName) {
			startService(context, CachePageInfoIntentService.class,
					EPFCachePageInfoJob.buildBundle(fileName));
		}
	}
}
