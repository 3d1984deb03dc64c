/*
 * Background network job whose execute ignores its arguments and returns null. buildBundle stores
 * a shelf entry, a portal URL and a current URL under three keys. Result and its nested EPFPatron
 * describe a JSON reply holding a shelf list and a patron id for Jackson mapping.
 */
package com.calveto.android.server.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import nz.co.meldavia.android.background.job.JSASimpleNetworkJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFFetchShelfJob extends JSASimpleNetworkJob<Boolean> {

	@Override
	public Boolean execute(Context context, Bundle b, Handler h, JSAStoppableProcess p) throws Exception {
		return execute();
	}

	private static final String SHELF_ENTRY = "shelf_entry";
	private static final String PORTAL_URL = "portal_url";
	private static final String CURRENT_URL = "current_url";

	private static final String SHELF_INFO_ENDPOINT = "/r/info";

	public static Boolean execute() {
		return null;
	}

	@Override
	public Boolean handleException(Context context, Bundle args, Exception e, Handler handler, JSAStoppableProcess service) {
		// TODO Notify about failed
		e.printStackTrace();
		return null;
	}

	/**
	 * Keys written here are the SHELF_ENTRY, PORTAL_URL and CURRENT_URL constants above; the shelf
	 * entry goes in as a Serializable.
	 */
	public static Bundle buildBundle(String portalUrl, EPFShelfEntry shelfEntry, String currentUrl) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SHELF_ENTRY, shelfEntry);
		bundle.putString(PORTAL_URL, portalUrl);
		bundle.putString(CURRENT_URL, currentUrl);
		return bundle;
	}

	// Support classes for mapping JSON results

	public static class Result {
		@JsonProperty("shelf")
		private List<EPFShelfEntry> shelf;

		@JsonProperty("patron")
		private EPFPatron patron;

		private Result() {}

		public static class EPFPatron {
			@JsonProperty("patronId")
			private Integer patronId;
		}

		public List<EPFShelfEntry> getShelf() {
			return shelf;
		}

		public EPFPatron getPatron() {
			return patron;
		}
	}
}
