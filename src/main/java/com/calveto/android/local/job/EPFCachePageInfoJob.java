/*
 * Reads a JSON file from the app's assets and copies its about, privacy-policy and
 * terms-and-conditions texts into the application model. execute takes the file name from the
 * Bundle made by buildBundle, loads it with loadJSONFromAsset and maps it onto PageInfoResult with
 * EPFNetworkUtil.mapResult. It then sets the three model fields. An asset that cannot be read
 * yields null JSON and leaves the model unchanged.
 */
package com.calveto.android.local.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.android.util.EPFNetworkUtil;
import com.calveto.wheelers.EPFApplication;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.InputStream;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFCachePageInfoJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

	@Override
	public Boolean execute(Context context, Bundle args, Handler handler, JSAStoppableProcess service)
			throws Exception {
		return execute(context, args);
	}

	private static final String EXTRA_FILE_NAME = "extra_file_name";

	public static Boolean execute(Context context, Bundle args) throws Exception {
		String fileName = args.getString(EXTRA_FILE_NAME);
		String json = loadJSONFromAsset(context, fileName);
		if (json != null) {
			PageInfoResult result = EPFNetworkUtil.mapResult(PageInfoResult.class, json);
			EPFApplication.getApplicationModel().setAboutContent(result.getAbout());
			EPFApplication.getApplicationModel().setPrivacyPolicyContent(result.getPrivacyPolicy());
			EPFApplication.getApplicationModel().setTermsConditionsContent(result.getTermsConditions());
		}
		// Returns null whether or not content was loaded, so the result does not tell callers what
		// happened.
		return null;
	}

	@Override
	public Boolean handleException(Context context, Bundle args, Exception e, Handler handler,
			JSAStoppableProcess service) {
		e.printStackTrace();
		return null;
	}

	public static Bundle buildBundle(String fileName) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_FILE_NAME, fileName);
		return bundle;
	}

	private static class PageInfoResult {
		@JsonProperty("Version")
		private Integer Version;

		@JsonProperty("TermsConditions")
		private String TermsConditions;

		@JsonProperty("PrivacyPolicy")
		private String PrivacyPolicy;

		@JsonProperty("About")
		private String About;

		public PageInfoResult() {
			super();
		}

		public String getTermsConditions() {
			return TermsConditions;
		}

		public String getPrivacyPolicy() {
			return PrivacyPolicy;
		}

		public String getAbout() {
			return About;
		}
	}

	/**
	 * Sizes the buffer from available() and decodes the bytes read as UTF-8. Any IOException,
	 * including a missing asset, is printed and turned into a null return.
	 */
	public static String loadJSONFromAsset(Context context, String asset) {
		String json = null;
		try {
			InputStream is = context.getAssets().open(asset);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}
}
