/*
 * Groups IntentService wrappers that each run one database job in the background. Each service's
 * no-argument constructor hands the base class a job instance. Where a static start method exists,
 * it builds that job's bundle and launches the service class through
 * JSABackgroundJobIntentService.startServiceWithExtras. Deleting recent libraries fans out: one
 * delete service is started for the whole list, then one shelf-of-library delete for each library
 * URL. The shelf-of-library service also does its own cleanup in onStartCommand, removing stored
 * user info, saved library settings, chosen-library entries and WebView cookies for each URL
 * before handing the intent to the base class.
 */
package com.calveto.library.android.eo.database;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.core.EPFConstants;
import com.calveto.library.android.eo.database.job.EPFDeleteDbRecentLibraryJob;
import com.calveto.library.android.eo.database.job.EPFDeleteDbShelfJob;
import com.calveto.library.android.eo.database.job.EPFDeleteDbShelfOfLibraryJob;
import com.calveto.library.android.eo.database.job.EPFGetDbRecentLibraryJob;
import com.calveto.library.android.eo.database.job.EPFGetDbShelfJob;
import com.calveto.library.android.eo.database.job.EPFInsertDbRecentLibraryJob;
import com.calveto.library.android.eo.database.job.EPFInsertDbShelfJob;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;
import com.calveto.library.android.server.model.libraries.EPFLibraryItems;
import com.calveto.library.android.server.model.shelf.EPFShelfEntry;
import com.calveto.library.wheelers.data.model.UserInfo;
import com.calveto.library.wheelers.db.Dao;
import com.calveto.library.wheelers.db.UserInfoDaoImpl;
import com.calveto.library.wheelers.interactor.BackgroundJobIntentService;
import com.calveto.library.wheelers.util.AppSetting;
import com.calveto.library.wheelers.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.background.JSABackgroundJobIntentService;

import timber.log.Timber;

public final class EPFDatabaseUtil {

    /**
     * Common parent of every service below; it passes the job straight to
     * BackgroundJobIntentService and adds nothing else.
     */
    private static class LoggedBackgroundJobIntentService extends BackgroundJobIntentService {

        LoggedBackgroundJobIntentService(JSABackgroundJob<?> job) {
            super(job);
        }
    }

    public static class InsertDbShelfIntentService extends LoggedBackgroundJobIntentService {
        /**
         * Android creates services through a public no-argument constructor, so the job is fixed
         * here rather than passed in.
         */
        public InsertDbShelfIntentService() {
            super(new EPFInsertDbShelfJob());
        }
        /**
         * The library id travels in the bundle with the entries; the job uses it to find the
         * stored entries it replaces.
         */
        public static void start(final Context context, final ArrayList<EPFShelfEntry> entries, int libraryId) {
            JSABackgroundJobIntentService.startServiceWithExtras(context, InsertDbShelfIntentService.class,
                    EPFInsertDbShelfJob.buildBundle(entries, libraryId));
        }
    }

    public static class GetDbShelfIntentService extends LoggedBackgroundJobIntentService {
        public GetDbShelfIntentService() {
            super(new EPFGetDbShelfJob());
        }
    }

    public static class DeleteDbShelfIntentService extends LoggedBackgroundJobIntentService {
        public DeleteDbShelfIntentService() {
            super(new EPFDeleteDbShelfJob());
        }
        public static void start(final Context context) {
            JSABackgroundJobIntentService.startServiceWithExtras(context, DeleteDbShelfIntentService.class,
                    EPFDeleteDbShelfJob.buildBundle());
        }
    }

    public static class InsertDbRecentLibraryIntentService extends LoggedBackgroundJobIntentService {
        public InsertDbRecentLibraryIntentService() {
            super(new EPFInsertDbRecentLibraryJob());
        }
        public static void start(final Context context, final EPFLibraryItems recentLibrary) {
            JSABackgroundJobIntentService.startServiceWithExtras(context, InsertDbRecentLibraryIntentService.class,
                    EPFInsertDbRecentLibraryJob.buildBundle(recentLibrary));
        }
    }

    public static class GetDbRecentLibraryIntentService extends LoggedBackgroundJobIntentService {
        public GetDbRecentLibraryIntentService() {
            super(new EPFGetDbRecentLibraryJob());
        }
    }

    public static class DeleteDbRecentLibraryIntentService extends LoggedBackgroundJobIntentService {
        public DeleteDbRecentLibraryIntentService() {
            super(new EPFDeleteDbRecentLibraryJob());
        }
        public static void start(final Context context, final ArrayList<EPFRecentLibrary> alRecentLibraries) {
            // A null list starts nothing, neither the recent-library delete nor any shelf delete.
            if (alRecentLibraries == null) return;
            JSABackgroundJobIntentService.startServiceWithExtras(context, DeleteDbRecentLibraryIntentService.class,
                    EPFDeleteDbRecentLibraryJob.buildBundle(alRecentLibraries));
            // Each library gets its own shelf-of-library service start, keyed by its full URL.
            for (EPFRecentLibrary library : alRecentLibraries) {
                DeleteDbShelfOfLibraryIntentService.start(context, library.getFullUrl());
            }
        }
    }

    public static class DeleteDbShelfOfLibraryIntentService extends LoggedBackgroundJobIntentService {
        public DeleteDbShelfOfLibraryIntentService() {
            super(new EPFDeleteDbShelfOfLibraryJob());
        }
        public static void start(final Context context, final String portalUrl) {
            JSABackgroundJobIntentService.startServiceWithExtras(context, DeleteDbShelfOfLibraryIntentService.class,
                    EPFDeleteDbShelfOfLibraryJob.buildBundle(portalUrl));
        }

        /**
         * This cleanup runs inside onStartCommand, before control passes to the base
         * implementation at the end.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Bundle extras = intent.getExtras();
            // The job arguments sit in a nested bundle under the key bundle; portal_url is the key
            // written by EPFDeleteDbShelfOfLibraryJob.buildBundle.
            Bundle bundleExtra = extras.getBundle("bundle");
            // One string may hold several URLs joined by EPFConstants.URL_SEPARATOR; each piece is
            // cleaned up separately in the loop.
            final List<String> urlList = StringUtil.splitToList(bundleExtra.getString("portal_url"), EPFConstants.URL_SEPARATOR);
            // Both lists are read once before the loop, changed in place, and written back to app
            // data on each match.
            ArrayList<String> chosedLibraries = EPFApplication.getAppData().getChosenLibraries();
            ArrayList<String> allLibraries = EPFApplication.getAppData().getAllLibraries();
            for (String portalUrl : urlList) {
                // A fresh UserInfo DAO is opened and closed for every URL, deleting all user-info
                // rows whose url column equals that URL.
                Dao<UserInfo> dao = new UserInfoDaoImpl();
                dao.open();
                dao.deleteWhere("url", portalUrl);
                dao.close();

                AppSetting.getInstance(getApplicationContext()).removeLibrary(portalUrl);
                // Despite its name, size is the URL's index in the chosen list, or -1 if absent.
                // The element at that same index is removed from the all-libraries list, so the
                // two lists must share positions; a URL at index 2 of the chosen list removes
                // index 2 of the full list.
                int size = chosedLibraries.indexOf(portalUrl);
                if (size > -1) {
                    chosedLibraries.remove(portalUrl);
                    EPFApplication.getAppData().setChosenLibraries(chosedLibraries);
                    allLibraries.remove(size);
                    EPFApplication.getAppData().setAllLibraries(allLibraries);
                }

                try {
                    // Each call overwrites one named cookie for the URL with an empty value and an
                    // expiry in the past, which makes the WebView cookie store drop it.
                    CookieManager.getInstance().setCookie(portalUrl, "ASP.NET_SessionId=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
                    CookieManager.getInstance().setCookie(portalUrl, ".ASPXAUTH=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
                    CookieManager.getInstance().setCookie(portalUrl, "_ga=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
                    CookieManager.getInstance().setCookie(portalUrl, "_gid=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
                    CookieManager.getInstance().setCookie(portalUrl, "_gat=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
                } catch (RuntimeException e) {
                    // A runtime failure from CookieManager is only logged at verbose level; the
                    // remaining cookies for that URL are skipped and the loop moves on to the next
                    // URL.
                    Timber.v("Error: %s", e.toString());
                }
            }
            // The unchanged intent is then passed to the base implementation and its result
            // returned.
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
