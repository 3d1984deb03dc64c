/*
 * Searches a library discovery endpoint for a query and adds the parsed result to the application
 * model. execute wraps the query in % wildcards and URL-encodes it into the request. It sends a
 * GET with client-key and diagnostics headers, and on HTTP 200 maps the body into an EPFLibrary.
 * Any other status or any failure yields null, and an unknown-host failure also posts a sticky
 * NoConnectionEvent.
 */
package com.calveto.android.server.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calveto.android.core.EPFConstants;
import com.calveto.android.server.model.libraries.EPFLibrary;
import com.calveto.android.util.EPFNetworkUtil;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.data.event.NoConnectionEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.job.JSASimpleNetworkJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHeader;
import org.greenrobot.eventbus.EventBus;

public class EPFFetchLibrariesJob extends JSASimpleNetworkJob<EPFLibrary> {

	@Override
	public EPFLibrary execute(Context context, Bundle b, Handler h,
			JSAStoppableProcess p) throws Exception {
		return execute(b);
	}

	private static final String EXTRA_QUERY = "extra_query";

	public EPFLibrary execute(Bundle b) {
		String querySql;
		// Example: query "city" becomes "%city%", which URLEncoder sends as "%25city%25". Without
		// the key the q parameter is empty.
		if (b.containsKey(EXTRA_QUERY)) {
			String query = b.getString(EXTRA_QUERY);
			querySql = "%" + query + "%";
		} else {
			querySql = "";
		}
		String url = "";
		// UTF-8 is always supported, so the catch is not expected to run; if it did, url would
		// stay empty.
		try {
			url = "https://api.example/web/api/discovery?q="
					+ URLEncoder.encode(querySql, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Client-Key",
				EPFConstants.SERVER_CLIENT_KEY_VALUE));
		headers.add(new BasicHeader("Diagnostics",
				EPFConstants.SERVER_DIAGNOSTICS_VALUE));
		try {
			HttpResponse response = get(url, headers);
			Log.v(EPFFetchLibrariesJob.class.getSimpleName(), "code : "
					+ response.getStatusLine().getStatusCode());
			// Any status other than 200 skips mapping, leaves the model untouched and falls
			// through to return null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				EPFLibrary result = EPFNetworkUtil.mapResult(EPFLibrary.class,
						getResponseString(response));
				EPFApplication.getApplicationModel().addLibraryList(result);
				return result;
			}
		} catch (Exception e) {
			if (e instanceof UnknownHostException) {
				// Posted sticky so subscribers that register after this failure still receive the
				// event.
				EventBus.getDefault().postSticky(new NoConnectionEvent());
			}
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public EPFLibrary handleException(Context context, Bundle args, Exception e,
			Handler handler, JSAStoppableProcess service) {
		// TODO Notify about failed
		e.printStackTrace();
		return null;
	}

	public static Bundle buildBundle(String query) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_QUERY, query);
		return bundle;
	}
}
