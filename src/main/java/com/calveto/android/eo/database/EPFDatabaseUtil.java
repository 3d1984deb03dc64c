/*
 * Groups the background services that run this package's database jobs. Each nested service wraps
 * one job instance and offers a static startService that packs that job's bundle and launches the
 * service. The shelf-of-library delete service also tears down audio, stored user info, tokens,
 * model entries and cookies for every variant of a domain before passing the intent to its
 * superclass. The recent-library delete service fans out into one shelf-of-library delete per
 * removed library. All of them share LoggedBackgroundJobIntentService, which only forwards the job
 * to BackgroundJobIntentService.
 */
package com.calveto.android.eo.database;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.calveto.android.core.EPFConstants;
import com.calveto.android.eo.database.job.EPFDeleteDbRecentLibraryJob;
import com.calveto.android.eo.database.job.EPFDeleteDbShelfJob;
import com.calveto.android.eo.database.job.EPFDeleteDbShelfOfLibraryJob;
import com.calveto.android.eo.database.job.EPFGetDbRecentLibraryJob;
import com.calveto.android.eo.database.job.EPFGetDbShelfJob;
import com.calveto.android.eo.database.job.EPFInsertDbRecentLibraryJob;
import com.calveto.android.eo.database.job.EPFInsertDbShelfJob;
import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.android.server.model.libraries.EPFLibraryItems;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.db.UserInfoDao;
import com.calveto.wheelers.db.UserInfoDaoImpl;
import com.calveto.wheelers.interactor.BackgroundJobIntentService;
import com.calveto.wheelers.ui.audio.PlayerService;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;

import timber.log.Timber;

/**
 * A final holder for the nested service types, with no members of its own.
 */
public final class EPFDatabaseUtil {

    /**
     * Loads the stored shelf entries through EPFGetDbShelfJob, and is started with no extras
     * through startCustomService.
     */
    public static class GetDbShelfIntentService extends LoggedBackgroundJobIntentService {

        public GetDbShelfIntentService() {
            super(new EPFGetDbShelfJob());
        }

        public static void startService(final Context context) {
            startCustomService(context, GetDbShelfIntentService.class);
        }
    }

    public static class InsertDbShelfIntentService extends LoggedBackgroundJobIntentService {

        public InsertDbShelfIntentService() {
            super(new EPFInsertDbShelfJob());
        }

        public static void startService(final Context context, final ArrayList<EPFShelfEntry> shelfEntries, final String portalUrl) {
            // The extras come from EPFInsertDbShelfJob.buildBundle, so the service and its job
            // agree on the bundle keys.
            startService(context, InsertDbShelfIntentService.class, EPFInsertDbShelfJob.buildBundle(shelfEntries, portalUrl));
        }
    }

    public static class DeleteDbShelfIntentService extends LoggedBackgroundJobIntentService {

        public DeleteDbShelfIntentService() {
            super(new EPFDeleteDbShelfJob());
        }

        public static void startService(final Context context) {
            // The bundle is empty because the job clears the whole shelf table and takes no
            // arguments.
            startService(context, DeleteDbShelfIntentService.class, EPFDeleteDbShelfJob.buildBundle());
        }
    }

    public static class DeleteDbShelfOfLibraryIntentService extends LoggedBackgroundJobIntentService {

        public DeleteDbShelfOfLibraryIntentService() {
            super(new EPFDeleteDbShelfOfLibraryJob());
        }

        public static void startService(final Context context, final String portalUrl) {
            // The portal URL is stored under the job's PORTAL_URL key, the same "portal_url" key
            // that onStartCommand below reads back.
            startService(context, DeleteDbShelfOfLibraryIntentService.class, EPFDeleteDbShelfOfLibraryJob.buildBundle(portalUrl));
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Bundle extras = intent.getExtras();

            // The job bundle is read from the "bundle" extra. If the extras or that bundle are
            // null, the following lookup throws before any teardown happens.
            final Bundle bundle = extras.getBundle("bundle");
            String url = bundle.getString("portal_url");

            // handle the duplicate variants of the domain
            List<String> domains = StringUtil.listOfPossibleDuplicate(url, EPFConstants.duplicateDomains);
            // Both lists are read once and then changed in place across the loop. They are treated
            // as parallel, with the cookie at index i belonging to the URL at index i.
            ArrayList<String> urls = EPFApplication.getApplicationModel().getPortalUrls();
            ArrayList<String> sessionCookies = EPFApplication.getApplicationModel().getSessionCookies();

            // Every teardown step runs once for each duplicate form of the domain, so a library
            // stored under any variant is signed out.
            for (String domain: domains) {
                // stop audio
                Intent stopService = new Intent(getApplicationContext(), PlayerService.class);
                // Sends PlayerService a stop action tagged with this domain, marked as coming from
                // the web view.
                stopService.setAction("action_stop");
                stopService.putExtra("STOP_FROM_WEBVIEW", true);
                stopService.putExtra("portal_url", domain);
                getApplicationContext().startService(stopService);

                //remove user info from db
                UserInfoDao informationDao = new UserInfoDaoImpl();
                // Opens a fresh DAO for each domain, deletes the rows whose url column equals the
                // domain, and closes it before moving on.
                informationDao.connect();
                informationDao.delete("url", domain);
                informationDao.close();

                //remove domain token from app settings
                AppSetting.getInstance(getApplicationContext()).removeDomainToken(domain);

                // update the urls in App model
                int index = urls.indexOf(domain);
                // The index is taken before the URL is removed, so the cookie at the same position
                // can be dropped. For example, urls [a, b] with cookies [x, y] and domain b leave
                // [a] and [x].
                if (index > -1) {
                    urls.remove(domain);
                    EPFApplication.getApplicationModel().setPortalUrls(urls);
                    sessionCookies.remove(index);
                    EPFApplication.getApplicationModel().setSessionCookie(sessionCookies);
                }

                try {
                    // Each named session and analytics cookie is overwritten with an empty value
                    // and a 1970 expiry, so the cookie store treats it as expired. A
                    // RuntimeException here is only logged, and the loop continues with the next
                    // domain.
                    CookieManager instance = CookieManager.getInstance();
                    instance.setCookie(domain, "ASP.NET_SessionId=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
                    instance.setCookie(domain, ".ASPXAUTH=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
                    instance.setCookie(domain, "_ga=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
                    instance.setCookie(domain, "_gid=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
                    instance.setCookie(domain, "_gat=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
                } catch (RuntimeException e) {
                    Timber.v("Error: %s", e.toString());
                }
            }
            // The teardown above runs synchronously on this call; only after it finishes is the
            // intent handed to the superclass.
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Loads the stored recent libraries into the application model through
     * EPFGetDbRecentLibraryJob.
     */
    public static class GetDbRecentLibraryIntentService extends LoggedBackgroundJobIntentService {

        public GetDbRecentLibraryIntentService() {
            super(new EPFGetDbRecentLibraryJob());
        }

        public static void startService(final Context context) {
            startCustomService(context, GetDbRecentLibraryIntentService.class);
        }
    }

    /**
     * Records one library as recent through EPFInsertDbRecentLibraryJob, which either inserts a
     * row or updates the stored URL.
     */
    public static class InsertDbRecentLibraryIntentService extends LoggedBackgroundJobIntentService {

        public InsertDbRecentLibraryIntentService() {
            super(new EPFInsertDbRecentLibraryJob());
        }

        public static void startService(final Context context, final EPFLibraryItems recentLibrary) {
            startService(context, InsertDbRecentLibraryIntentService.class, EPFInsertDbRecentLibraryJob.buildBundle(recentLibrary));
        }
    }

    public static class DeleteDbRecentLibraryIntentService extends LoggedBackgroundJobIntentService {

        public DeleteDbRecentLibraryIntentService() {
            super(new EPFDeleteDbRecentLibraryJob());
        }

        public static void startService(final Context context, final ArrayList<EPFRecentLibrary> deletingList) {

            // A null list starts nothing at all: neither the row delete nor the per-library shelf
            // cleanup.
            if (deletingList == null) return;

            startService(context, DeleteDbRecentLibraryIntentService.class, EPFDeleteDbRecentLibraryJob.buildBundle(deletingList));
            // delete shelf entry
            for (EPFRecentLibrary recentLibrary: deletingList) {
                // Each library triggers a separate service start, keyed by its full URL, which
                // removes its shelf entries and its session state.
                DeleteDbShelfOfLibraryIntentService.startService(context, recentLibrary.getFullUrl());
            }
        }
    }

    /**
     * A shared private base whose constructor only passes the wrapped job up, so the services here
     * differ only in the job they carry.
     */
    private static class LoggedBackgroundJobIntentService extends BackgroundJobIntentService {

        LoggedBackgroundJobIntentService(final JSABackgroundJob<?> wrapped) {
            super(wrapped);
        }
    }
}
