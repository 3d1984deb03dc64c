/*
 * Background service that refreshes active loans and hands them to the shelf database services. On
 * creation it injects itself through a subcomponent. If libraries are configured and the network
 * is up, it runs ActiveLoanUsecase once per library id in the settings map and starts
 * InsertDbShelfIntentService with each result. An HTTP 401 error starts the shelf deletion for the
 * portal instead. onStartCommand can also run one fetch for a portal URL passed in the intent,
 * optionally going foreground first, and then stops the service.
 */
package com.calveto.library.wheelers.interactor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.core.EPFConstants;
import com.calveto.library.android.eo.database.EPFDatabaseUtil;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.library.wheelers.db.UserInfoDao;
import com.calveto.library.wheelers.injection.FragmentScope;
import com.calveto.library.wheelers.util.CommonSubscriber;
import com.calveto.library.wheelers.util.ForegroundNotificationCreator;
import com.calveto.library.wheelers.util.RetrofitException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import dagger.Subcomponent;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

import nz.co.meldavia.android.util.JSANetworkUtil;

public class ActiveLoanIntentService extends Service {

    /**
     * Subcomponent used only to inject this service; onCreate gets it from the app component
     * through plusActiveLoanServiceComponent.
     */
    @Subcomponent
    @FragmentScope
    public interface ActiveLoanServiceComponent {
        void inject(ActiveLoanIntentService intentService);
    }


    /**
     * Empty module passed when the subcomponent is created; it adds no bindings of its own.
     */
    @dagger.Module
    public static class ActiveLoanServiceModule {
    }

    /**
     * Both injected fields are filled by inject(this) in onCreate and stay null until then.
     */
    @Inject
    UserInfoDao userInfoDao;
    @Inject
    ActiveLoanUsecase activeLoanUsecase;


    /**
     * Posts the foreground notification only when USE_FOREGROUND_SERVICE is on; otherwise nothing
     * happens.
     */
    private void showForegroundNotification() {
        if (EPFConstants.USE_FOREGROUND_SERVICE) {
            startForeground(ForegroundNotificationCreator.getNotificationId(), ForegroundNotificationCreator.createNotification(this));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection has to run before the loop below, which uses activeLoanUsecase.
        EPFApplication.get(getApplicationContext())
                .getAppComponent()
                .plusActiveLoanServiceComponent(new ActiveLoanServiceModule())
                .inject(this);
        Map<Integer, String> map = EPFApplication.getSettings().getLibraryMap();
        String portalUrl = EPFApplication.getSettings().getPortalUrl();
        if (!map.isEmpty() && JSANetworkUtil.isNetworkConnected(getApplicationContext())) {
            final int savedLibraryId = EPFApplication.getSettings().getLibraryId();
            for (Object o : map.keySet()) {
                // Keys are library ids and are unboxed to int for the request and the shelf
                // insert.
                final int libraryId = (int) o;
                // The stored library id is overwritten on each pass and restored once the loop
                // ends.
                EPFApplication.getSettings().setLibraryId(libraryId);
                // Each request pairs the one portal URL read above with this pass's library id, so
                // a map with keys 3 and 7 gives two fetches, one for each id.
                ActiveLoanUsecase.Request request = new ActiveLoanUsecase.Request(portalUrl, libraryId);

                activeLoanUsecase.execute(new DisposableObserver<ArrayList<EPFShelfEntry>>() {
                    @Override
                    public void onNext(ArrayList<EPFShelfEntry> books) {
                        // libraryId is captured per pass, so each result is stored under the
                        // library it was fetched for.
                        EPFDatabaseUtil.InsertDbShelfIntentService.start(getApplicationContext(), books, libraryId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unwraps a RetrofitException to its cause so that an HttpException
                        // underneath can be recognised.
                        if (e instanceof RetrofitException && e.getCause() != null) {
                            e = e.getCause();
                        }
                        if (e instanceof HttpException) {
                            // A 401 response deletes the stored shelf for this portal; any other
                            // error only reaches the log line below.
                            if (((HttpException) e).code() == 401) {
                                EPFDatabaseUtil.DeleteDbShelfOfLibraryIntentService.start(getApplicationContext(), portalUrl);
                            }
                        }
                        // getMessage() may be null here, so it is passed through String.valueOf.
                        Log.e("aa", String.valueOf(e.getMessage()));
                    }

                    // Nothing to do on completion, because results are handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                }, request);


            }
            EPFApplication.getSettings().setLibraryId(savedLibraryId);
        } else {
            // With no libraries or no network there is nothing to fetch, so the service stops
            // itself at once.
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is tolerated, and the service still stops below.
        if (intent != null) {
            // The caller opts into foreground mode with the FOREGROUND extra, which also needs
            // USE_FOREGROUND_SERVICE.
            if (intent.getBooleanExtra("FOREGROUND", false)) {
                showForegroundNotification();
            }
            if (intent.hasExtra("portal_url")) {
                final String portalUrl = intent.getStringExtra("portal_url");
                // Uses the library id currently in settings.
                final int libraryId = EPFApplication.getSettings().getLibraryId();
                // A null or empty portal_url extra skips the fetch.
                if (!TextUtils.isEmpty(portalUrl)) {
                    activeLoanUsecase.execute(new CommonSubscriber<ArrayList<EPFShelfEntry>>() {
                        @Override
                        public void onNext(ArrayList<EPFShelfEntry> books) {
                            // Results are stored under the library id read when the command
                            // arrived.
                            EPFDatabaseUtil.InsertDbShelfIntentService.start(getApplicationContext(), books, libraryId);
                        }

                    }, new ActiveLoanUsecase.Request(portalUrl, libraryId));
                }
            }
        }
        // stopSelf runs on every path, including right after a fetch has been started.
        stopSelf();
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }
}
