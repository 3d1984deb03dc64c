/*
 * Exposes the server jobs to callers. FetchLibrariesAsyncTask and FetchLibrariesIntentService run
 * EPFFetchLibrariesJob with a search query, and FetchShelfIntentService runs EPFFetchShelfJob with
 * a shelf entry and two URLs. Each entry point packs its arguments with the job's own buildBundle,
 * so the Bundle keys live only in the job classes.
 */
package com.calveto.android.server;

import android.content.Context;

import com.calveto.android.server.job.EPFFetchLibrariesJob;
import com.calveto.android.server.job.EPFFetchShelfJob;
import com.calveto.android.server.model.libraries.EPFLibrary;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.interactor.BackgroundJobIntentService;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.background.JSABackgroundJobAsyncTask;

public class EPFServerRequestUtil {

	/**
	 * Shared base for the services below; it hands the job straight to BackgroundJobIntentService.
	 */
	private static class LoggedBackgroundJobIntentService extends BackgroundJobIntentService {

		LoggedBackgroundJobIntentService(JSABackgroundJob<?> job) {
			super(job);
		}
	}

	public static class FetchLibrariesAsyncTask extends
			JSABackgroundJobAsyncTask<EPFLibrary> {

		public FetchLibrariesAsyncTask(Context context, String query) {
			super(new EPFFetchLibrariesJob(), context, EPFFetchLibrariesJob.buildBundle(query));
		}
	}

	public static class FetchLibrariesIntentService extends LoggedBackgroundJobIntentService {

		public FetchLibrariesIntentService() {
			// Android creates the service through this no-arg constructor, so the job type is
			// fixed here.
			super(new EPFFetchLibrariesJob());
		}

		public static void startService(Context context, String query) {
			startCustomService(context, FetchLibrariesIntentService.class,
					EPFFetchLibrariesJob.buildBundle(query));
		}
	}

	public static class FetchShelfIntentService extends LoggedBackgroundJobIntentService {

		public FetchShelfIntentService() {
			super(new EPFFetchShelfJob());
		}

		public static void startService(Context context, EPFShelfEntry shelfEntry, String portalUrl,
				String currentUrl) {
			// Argument order differs: startService takes the shelf entry first, while buildBundle
			// takes the portal URL first.
			startCustomService(context, FetchShelfIntentService.class,
					EPFFetchShelfJob.buildBundle(portalUrl, shelfEntry, currentUrl));
		}
	}
}
